/*
 * Implements the supply client, which posts matching feedback as JSON to the registered matching
 * service. registerWebServiceUrl must run first to set the base URL and the token used by every
 * request. The response envelope's data is returned on code 0, and any other code is thrown as
 * TransportException.
 */
package com.dortavik.raas.matching.client.service.impl;

import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.SupplyMatchingResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import com.telrenor.athena.transport.service.TransportService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class SupplyMatchingServiceImpl implements SupplyMatchingService {

  private static final Logger log = LoggerFactory.getLogger(SupplyMatchingServiceImpl.class);

  @Autowired
  private TransportService transportService;

  /**
   * Same registration name as the demand client uses, so both clients register their base URLs
   * under it.
   */
  private static final String CACHE_NAME = "api.raas.matching";

  private static final Integer SUCCESS = 0;

  private String webUrl;

  private String accessToken;

  private void registerWebServiceUrl(String url) {
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    this.webUrl = url;
    transportService.registerService(webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String url, String accessToken) {
    registerWebServiceUrl(url);
    this.accessToken = accessToken;
  }

  /**
   * Creates a new map for each request, holding the token under "Service-key".
   */
  private Map<String, String> createHeaders() {
    final Map<String, String> headersMap = new HashMap<>();
    headersMap.put("Service-key", accessToken);
    return headersMap;
  }

  @Override
  public SupplyMatchingResponseDto matchingFeedback(
      MatchingFeedbackDto matchingFeedbackDto) throws TransportException {

    String requestPath = webUrl + "/matching/feedback";

    // The type-reference subclass keeps the generic response type for deserialization. The
    // feedback object is sent as the request body.
    GenericResponseDto<SupplyMatchingResponseDto> responseDto =
        (GenericResponseDto<SupplyMatchingResponseDto>) transportService.executePostGeneric(
            requestPath,
            matchingFeedbackDto, null, createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<SupplyMatchingResponseDto>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);

    if (SUCCESS.equals(responseDto.getCode())) {
      return responseDto.getData();
    } else {
      // The request path and the server's message go into the exception for the caller.
      throw new TransportException(requestPath, responseDto.getMessage(),
          TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }
}
