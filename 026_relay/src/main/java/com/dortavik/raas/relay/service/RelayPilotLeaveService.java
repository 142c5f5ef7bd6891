/*
 * Declares relay pilot leave handling: recording, revoking and listing planned leaves, and
 * checking whether one pilot or a list of pilots is available at a given time.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.dto.RelayPilotLeaveDTO;

import java.util.List;

public interface RelayPilotLeaveService {

  void createRelayPilotLeave(RelayPilotLeaveDTO relayPilotLeaveDTO);

  List<RelayPilotLeaveDTO> getPlannedLeavesForRelayPilot(String pilotId, Long departureTime);

  void revokeLeave(Long leaveId);

  boolean isPilotAvailable(String pilotId, Long departureTime);

  List<String> unavailablePilots(List<String> pilotIds, Long etaEstimate);
}
