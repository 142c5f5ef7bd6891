/*
 * Gives each trip status three fixed Boolean flags, read through Lombok getters: whether a vehicle
 * is assigned, whether a pilot is assigned, and whether the trip counts in a dry run.
 */
package com.dortavik.raas.relay.enums;

import lombok.Getter;

@Getter
public enum PilotTripStatus {
  PENDING_CONFIRMATION(true, true, true),
  SCHEDULED(true, true, true),
  RUNNING(true, true, true),
  /**
   * COMPLETE keeps its vehicle but no longer holds a pilot.
   */
  COMPLETE(true, false, true),
  /**
   * MISSED and every status after it clear all three flags.
   */
  MISSED(false, false, false),
  REJECTED(false, false, false),
  DELEGATED(false, false, false),
  TIMEOUT(false, false, false);

  private final Boolean isVehicleAssigned;
  private final Boolean isPilotAssigned;
  private final Boolean considerInDryRun;

  PilotTripStatus(Boolean isVehicleAssigned, Boolean isPilotAssigned, Boolean considerInDryRun) {
    this.isVehicleAssigned = isVehicleAssigned;
    this.isPilotAssigned = isPilotAssigned;
    this.considerInDryRun = considerInDryRun;
  }
}
