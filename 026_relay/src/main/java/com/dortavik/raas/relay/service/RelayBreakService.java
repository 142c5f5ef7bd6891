/*
 * Declares creating and reading relay pilot breaks: from a DTO, listed by pilot trip id, or built
 * from a pilot trip that was missed, completed or timed out.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.dto.RelayPilotBreakDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilotBreak;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;

import java.util.List;

public interface RelayBreakService {

  RelayPilotBreak createBreak(RelayPilotBreakDTO relayPilotBreakDTO);

  List<RelayPilotBreak> getBreakBySection(Long pilotTripId);

  RelayPilotBreak createBreakForMissedTrip(PilotTrip pilotTrip);

  RelayPilotBreak createBreakForCompletedTrip(PilotTrip pilotTrip);

  RelayPilotBreak createBreakForTimeoutTrip(PilotTrip pilotTrip);

}
