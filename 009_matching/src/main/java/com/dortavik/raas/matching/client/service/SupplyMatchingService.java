/*
 * Declares the supply-side client. Register the matching service's base URL and token first, then
 * report a vehicle's matching status for an order as feedback.
 */
package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.SupplyMatchingResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

public interface SupplyMatchingService {

  void registerWebServiceUrl(String url,
      String accessToken);

  SupplyMatchingResponseDto matchingFeedback(
      MatchingFeedbackDto matchingFeedbackDto) throws TransportException;
}
