/*
 * Declares vehicle tracking state: location updates, current and upcoming relay sections,
 * extrapolated ETA, and the vehicle lists that drive the schedulers.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.entity.mysql.VehicleTracking;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;

import java.util.List;

public interface VehicleTrackingService {

  VehicleTracking updateVehicleLocation(String vehicleNumber, Double latitude, Double longitude,
      Long timestamp);

  VehicleTracking updateVehicleRelaySection(String vehicleNumber, RelaySection currentRelaySection,
      RelaySection upcomingRelaySection);

  VehicleTracking getVehicleTrackingByVehicleNumber(String vehicleNumber);

  Long getExtrapolatedETA(VehicleTracking vehicleTracking);

  List<VehicleTracking> getApplicableVehicleForRelayPilotSearch();

  /**
   * VehicleTrackingPoll polls locations for these numbers and sends each reading to
   * updateVehicleLocation.
   */
  List<String> getActiveVehicleNumbers();

  List<VehicleTracking> getApplicableVehicleForRelayPilotExpiry();

}
