/*
 * Applies matching outcomes to orders: a vehicle confirmation event, feedback from the matching
 * side, and the orders whose matching request failed.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.communication.dto.order.matching.VehicleConfirmationDTO;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.order.metadata.dto.response.MatchingFeedbackResponseDto;
import java.util.List;

public interface MatchingService {

  void updateMatchingResponse(VehicleConfirmationDTO vehicleConfirmationDTO);

  MatchingFeedbackResponseDto updateMatchingResponse(MatchingFeedbackDto matchingFeedbackDto);

  void saveFailedRequest(List<String> orderBookingIds);
}
