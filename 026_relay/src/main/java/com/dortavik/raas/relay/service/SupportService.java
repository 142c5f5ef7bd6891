/*
 * Declares support operations that list or assign pilots for a trip without restriction.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;

import java.util.List;

public interface SupportService {

  List<RelayPilotLiteDTO> getPilotOptionsUnrestricted(String tripId);

  void assignPilotUnrestricted(String pilotId, String tripId);

}
