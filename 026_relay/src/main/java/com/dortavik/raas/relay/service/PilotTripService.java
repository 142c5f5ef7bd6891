/*
 * Declares the lifecycle of pilot trips tied to relay sections: creation with a status,
 * confirmation, rejection, reporting, delegation, handshake, completion, missed marking and
 * expiry, plus queries by pilot, trip or section and buffer values in milliseconds.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.dto.PilotTripDTO;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;
import com.dortavik.raas.relay.enums.PilotTripStatus;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface PilotTripService {

  PilotTrip createPilotTrip(PilotTripDTO pilotTripDTO, RelaySection relaySection,
      PilotTripStatus pilotTripStatus);

  /**
   * Long tripId parameters take a PilotTrip's own id; RelayPilotSearch passes pendingTrip.getId()
   * to expireTripRequest.
   */
  void confirmTrip(Long tripId);

  void markTripReported(Long tripId);

  PilotTrip rejectTrip(String pilotId, String passPhrase);

  PilotTrip confirmTripForPilot(String pilotId);

  PilotTrip expireTripRequest(Long tripId);

  List<PilotTrip> expireTripRequests();

  void delegateTrip(String primaryPilotId, String pilotId);

  PilotTrip completeTrip(PilotTrip nextPilotTrip);

  /**
   * Two handshake forms: by trip and pilot id, or by an already loaded PilotTrip, each checked
   * against a QR code.
   */
  PilotTrip verifyHandshake(String tripId, String pilotId, String qrCode);

  PilotTrip verifyHandshake(PilotTrip pilotTrip, String qrCode);

  Optional<PilotTrip> markTripMissed(String tripId, String pilotId);

  PilotTrip getScheduledTripByPilotId(String pilotId);

  PilotTrip getPendingTripByPilotId(String pilotId);

  PilotTrip getRunningTripByPilotId(String pilotId);

  List<PilotTrip> getAllCurrentTrips(String pilotId);

  String getQrForPilotTrip(String origin, String pilotName);

  String getPassPhraseForPilotTrip(String origin, String pilotName);

  Long getExpiryBufferMillis(boolean isAPilot);

  Long getReportingBufferMillis();

  Set<String> getRejectedPilotsByTrip(String tripId);

  Set<String> getAssignedPilots(Set<String> pilotIds);

  Optional<PilotTrip> getAssignedTripByRelaySection(RelaySection relaySection);

  Optional<PilotTrip> getAssignedTripNotStartedYetByRelaySection(RelaySection relaySection);

  /**
   * The given statuses are left out when picking the pilot's trip.
   */
  PilotTrip getTopPilotTrip(String pilotId, Set<PilotTripStatus> excludeTripStatuses);

}
