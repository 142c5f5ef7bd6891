/*
 * Names four supply states: PENDING, ONGOING, CLOSED and OTHER_ONGOING.
 */
package com.dortavik.raas.trip_management.enums;

public enum SupplyStatusEnums {
  PENDING,
  ONGOING,
  CLOSED,
  OTHER_ONGOING
}
