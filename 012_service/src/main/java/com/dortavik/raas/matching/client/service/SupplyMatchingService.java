package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface SupplyMatchingService {

  void registerWebServiceUrl(String webServiceUrl, String accessToken);

  GenericResponseDto<Boolean> matchingFeedback(MatchingFeedbackDto matchingFeedbackDto)
      throws TransportException;
}
