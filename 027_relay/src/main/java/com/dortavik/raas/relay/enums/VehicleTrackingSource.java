/*
 * Ties each tracking source to a client name and an integer priority, both read through Lombok
 * getters.
 */
package com.dortavik.raas.relay.enums;

import lombok.Getter;

@Getter
public enum VehicleTrackingSource {
  /**
   * Priorities rise in steps of ten: 10, 20, 30.
   */
  VEHICLE_TRACKING("DORTAVIK", 10),
  PRIMARY_PILOT_MQTT("DORTAVIK_PILOT", 20),
  API("", 30);

  private String chronosClient;
  private Integer priority;

  VehicleTrackingSource(String chronosClient, Integer priority) {
    this.chronosClient = chronosClient;
    this.priority = priority;
  }
}
