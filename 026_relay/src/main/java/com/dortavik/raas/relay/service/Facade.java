/*
 * Declares the relay operations that schedulers and other callers go through: creating relay
 * sections and dry runs, assigning pilots, verifying handshakes, confirming, rejecting, completing
 * and expiring trips, and looking up pilot trips and next stops.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.relay.dto.DryRunPilotTripDTO;
import com.dortavik.raas.relay.dto.NodeAndRelayPilotDto;
import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.dto.RelayPilotTripDTO;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;

import java.util.List;

public interface Facade {

  void createRelaySection(TripLoadingDTO tripLoading);

  void createDryRun(DryRunPilotTripDTO dryRunTrip);

  /**
   * RelayPilotSearch calls this for each vehicle returned for pilot search, every 5 minutes.
   */
  void assignRelayPilot(String vehicleNumber);

  void assignRelayPilotAndUpdateETA(String vehicleNumber, String nodeCode, Long etaTime,
      boolean dryRun);

  /**
   * Fetches the relay pilots for a given trip
   */
  List<RelayPilotLiteDTO> getRelayPilots(String tripId, Long extrapolateETA, boolean doCompatCheck);

  /**
   * Called for each away pilot with its home and current node; RelayPilotSearch catches and logs
   * whatever this throws.
   */
  void checkAndCreateDryRun(String pilotId, String homeNode, String currentNode);

  void verifyHandshake(String pilotId, String upcomingTrip);

  void verifyHandshake(String pilotId, String upcomingTrip, String passPharse);

  void verifyHandshake(PilotTrip pilotTrip, String passPhrase, String qrCode);

  void completeTrip(String pilotId);

  List<RelayPilotLiteDTO> getDelegatePilotOptions(String primaryPilotId);

  void updateVehicleLocation(String vehicleNumber, Double latitude, Double longitude,
      Long timeOfUpdate);

  /**
   * Receives the origin node code and trip id of a vehicle's upcoming relay section.
   */
  void markSectionWithoutRelay(String nodeCode, String tripId);

  void rejectTrip(String pilotId, String passPhrase);

  void confirmTrip(String pilotId);

  RelayPilotTripDTO getPilotPendingTrip(String pilotId);

  List<RelayPilotTripDTO> getAllPilotTrips(String pilotId);

  RelayPilotTripDTO getCurrentPilotTrip(String pilotId);

  void expireTripRequests();

  List<NodeAndRelayPilotDto> getNextStopAndRelayPilot(List<String> vehicleNumbers);

}
