/*
 * Implements the matching client. registerWebServiceUrl stores a slash-trimmed base URL and token
 * and registers the URL with TransportService. matchingFeedback then POSTs the feedback DTO as
 * JSON to the matching feedback path, with authentication headers built from the token, and
 * returns the typed GenericResponseDto.
 */
package com.dortavik.raas.order.metadata.impl;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.order.metadata.MatchingClient;
import com.dortavik.raas.order.metadata.dto.response.MatchingFeedbackResponseDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class MatchingClientImpl implements MatchingClient {
  private static final String CACHE_NAME = "api.order.metadata";
  /**
   * Both final fields are injected through the Lombok-generated constructor; webUrl and token
   * change only through registration.
   */
  private final TransportService transportService;
  private final HeaderUtils headerUtils;
  private String webUrl;
  private String token;

  /**
   * Strips at most one trailing slash, so joining with "/matching/feedback" gives a single
   * separator; a null url throws at endsWith.
   */
  private void registerWebServiceUrl(String url) {
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    this.webUrl = url;
    this.transportService.registerService(this.webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String url, String token) {
    this.registerWebServiceUrl(url);
    this.token = token;
  }

  @Override
  public GenericResponseDto<MatchingFeedbackResponseDto> matchingFeedback(
      MatchingFeedbackDto matchingFeedbackDto) throws TransportException {
    final String requestPath = this.webUrl + "/matching/feedback";
    // The empty map is the query-parameter slot, and the final webUrl argument is the same string
    // registered with TransportService.
    return this.transportService.executePostGeneric(
        requestPath,
        matchingFeedbackDto,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(token),
        new ParameterizedTypeReference<GenericResponseDto<MatchingFeedbackResponseDto>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }
}
