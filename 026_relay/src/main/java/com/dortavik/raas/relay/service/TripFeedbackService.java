/*
 * Declares relay trip feedback: creation, paging through a pilot's feedback by page number and
 * size, and resolving one entry by id.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.relay.dto.RelayTripFeedbackDTO;

public interface TripFeedbackService {

  RelayTripFeedbackDTO createFeedback(RelayTripFeedbackDTO relayTripFeedbackDTO);

  PaginatedResponse<RelayTripFeedbackDTO> getFeedbackByPilot(String pilotId, Integer pageNo, Integer pageSize);

  void resolveFeedback(Long feedbackId);

}
