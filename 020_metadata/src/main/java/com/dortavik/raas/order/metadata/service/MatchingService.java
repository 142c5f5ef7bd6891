/*
 * Single-method contract that receives a VehicleConfirmationDTO and returns nothing.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.communication.dto.order.matching.VehicleConfirmationDTO;

public interface MatchingService {

  void updateMatchingResponse(VehicleConfirmationDTO vehicleConfirmationDTO);
}
