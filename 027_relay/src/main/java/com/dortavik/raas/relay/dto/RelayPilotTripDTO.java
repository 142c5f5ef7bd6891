/*
 * Carries one pilot trip to the pilot: the vehicle, the leg's two ends with coordinates and
 * addresses, its times and status, and the primary pilot's name and phone.
 */
package com.dortavik.raas.relay.dto;

import com.dortavik.raas.relay.enums.PilotTripStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A pilot trip as the pilot sees it: the vehicle, the leg's nodes, times and the primary pilot.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RelayPilotTripDTO {

  private String tripId;
  private String pilotId;
  private String vehicleNumber;
  private String vehicleType;
  private PilotTripStatus tripStatus;
  private Long estimatedTimeOfArrival;
  private Long expiryTimestamp;
  private Long reportingTimestamp;
  private String origin;
  private String destination;
  private Double originLatitude;
  private Double originLongitude;
  private Double destinationLatitude;
  private Double destinationLongitude;
  private String originAddress;
  private String destinationAddress;
  /**
   * These, like the numeric fields, are wrappers, so a DTO built without them holds null rather
   * than false or zero.
   */
  private Boolean isReturn;
  private Boolean isDryRun;
  private Double distance;
  private Long tat;
  private String primaryPilotName;
  private String primaryPilotPhone;
}
