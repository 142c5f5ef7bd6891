/*
 * Contract for sending acceptance feedback and for reading feedback for a vehicle id, either as a
 * status summary or as a list paged by page and size; every call may throw TransportException.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.notification.common.response.BaseResponseDto;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.dortavik.raas.supply.dtos.VehicleMappingRequestDTO;
import com.telrenor.athena.base.exception.TransportException;

public interface MatchingFeedbackService {

  BaseResponseDto sendFeedbackToMatchingService(AcceptanceRequestFeedbackDto feedbackDto)
      throws TransportException;

  VehicleFeedbackStatusDto getVehicleFeedbackStatusDetails(String vehicleId)
      throws TransportException;

  PaginatedResponse<VehicleMappingRequestDTO> getPaginatedFeedbackList(
      String vehicleId, Integer page, Integer size) throws TransportException;

  void expireAwaitingTruckFeedback();

  void activateTruck();
}
