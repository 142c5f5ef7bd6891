package com.dortavik.raas.demand.enums;

public enum TripStatusEnum {
  LOADING_END, // Loading complete
  UNLOADING_END // Unloading complete
}
