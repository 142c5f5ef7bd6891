/*
 * Declares reading, converting and updating relay pilots: lookups by id or by current node and
 * availability time, full or restricted upserts, updates of next accessible time and of current
 * node with a transit flag, and conversion to full or lite DTOs.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.dto.RelayPilotDTO;
import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.dto.RelayPilotNodeDTO;
import com.dortavik.raas.relay.dto.RelayPilotUpsertDTO;
import com.dortavik.raas.relay.dto.RestrictedRelayPilotUpsertDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilot;

import java.util.List;

public interface RelayPilotService {

  List<RelayPilot> getPilotsByCurrentNodeAndAvailableBefore(String nodeCode, Long time);

  RelayPilotDTO getRelayPilot();

  RelayPilotDTO getRelayPilotByPilotId(String pilotId);

  List<RelayPilot> saveAll(List<RelayPilot> relayPilotList);

  RelayPilotDTO getRelayPilot(String pilotId);

  RelayPilot upsertPilot(RelayPilotDTO relayPilotDTO);

  RelayPilot updateNextAccessibleTime(String pilotId, long nextAccessibleTime);

  RelayPilot updateCurrentNodeAndTransit(String pilotId, String nodeCode, Boolean isTransit);

  RelayPilot updateCurrentNodeAndTransit(String pilotId, String nodeCode, Boolean isTransit,
      Long nextAccessibleTime);

  /**
   * RelayPilotSearch.createDryRunTrips reads the pilot id, home node and current node from each
   * entry.
   */
  List<RelayPilotNodeDTO> getAllAwayPilots();

  RelayPilotDTO convert(RelayPilot relayPilot);

  void upsertPilot(List<RelayPilotUpsertDTO> relayPilotUpsert);

  void restrictedUpsertPilot(List<RestrictedRelayPilotUpsertDTO> relayPilotsList);

  RelayPilotLiteDTO convertToLite(RelayPilot relayPilot);

}
