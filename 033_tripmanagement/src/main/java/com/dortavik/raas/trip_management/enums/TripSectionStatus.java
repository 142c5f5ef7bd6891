/*
 * Enumerates the five states a trip section can hold, PLANNED to MISSED.
 */
package com.dortavik.raas.trip_management.enums;

public enum TripSectionStatus {
  PLANNED,
  CURRENT,
  COMPLETED,
  CANCELLED,
  MISSED
}
