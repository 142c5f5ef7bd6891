/*
 * Declares a single-operation client that posts matching feedback to a remote service once its
 * base URL and token are registered.
 */
package com.dortavik.raas.order.metadata;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.order.metadata.dto.response.MatchingFeedbackResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface MatchingClient {
  void registerWebServiceUrl(String url, String token);

  GenericResponseDto<MatchingFeedbackResponseDto> matchingFeedback(
      MatchingFeedbackDto matchingFeedbackDto) throws TransportException;
}
