/*
 * Implements the relay client by keeping a base URL and access token in instance fields and
 * sending vehicle numbers as a JSON POST through the transport service. registerWebServiceUrl must
 * run before getNextStopAndPilot, which reads both fields to build the request URL and
 * authentication headers.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.relay.dto.NodeAndRelayPilotDto;
import com.dortavik.raas.relay.service.RelayClient;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__({@Autowired}))
public class RelayClientImpl implements RelayClient {

  private final TransportService transportService;
  private final HeaderUtils headerUtils;

  // Passed alongside the base URL to transportService.registerService.
  private static final String CACHE_NAME = "api.raas.relay";

  private String webUrl;
  private String accessToken;


  private void registerWebServiceUrl(String serviceName) {
    // Strips only one trailing slash, so "host/api/" becomes "host/api" and requests go to
    // "host/api/relay/nextPilotAndStop"; a null name throws NullPointerException here.
    if (serviceName.endsWith("/")) {
      serviceName = serviceName.substring(0, (serviceName.length() - 1));
    }
    webUrl = serviceName;
    transportService.registerService(webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String serviceName, String accessToken) {
    registerWebServiceUrl(serviceName);
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<List<NodeAndRelayPilotDto>> getNextStopAndPilot(
      List<String> vehicleNums) throws TransportException {
    // If registration has not run yet, webUrl is null and this concatenation yields
    // "null/relay/nextPilotAndStop".
    String url = webUrl + "/relay/nextPilotAndStop";

    return transportService
        .executePostGeneric(url, vehicleNums, null, createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<NodeAndRelayPilotDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  private Map<String, String> createHeaders() {
    return headerUtils.getAuthenticationHeaders(accessToken);
  }
}
