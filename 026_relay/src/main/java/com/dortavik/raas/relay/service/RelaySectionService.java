/*
 * Declares relay section handling: one trip loading can yield a list of sections, which are saved,
 * looked up by trip with a sequence number or origin node, and rated by either pilot.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;

import java.util.List;

public interface RelaySectionService {

  List<RelaySection> createRelaySection(TripLoadingDTO tripLoadingDTO);

  RelaySection save(RelaySection relaySection);

  RelaySection getByTripAndSequence(String tripId, Integer id);

  RelaySection getByTripAndOriginNode(String tripId, String nodeCode);

  void setRatingByPrimaryPilot(String tripId, Integer pilotId, Integer rating);

  void setRatingByRelayPilot(Long relayPilotId, Integer rating);

}
