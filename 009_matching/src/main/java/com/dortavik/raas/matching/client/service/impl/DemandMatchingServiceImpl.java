/*
 * Implements the demand client by posting order payloads as JSON to the matching service.
 * registerWebServiceUrl must run first, because it stores the base URL and token that every
 * request uses. Saving posts the whole list of order requests as given; cancelling posts only the
 * booking id. Both calls unwrap the response envelope,
 * returning its data on code 0 and throwing TransportException on any other code.
 */
package com.dortavik.raas.matching.client.service.impl;

import com.dortavik.raas.matching.client.service.DemandMatchingService;
import com.dortavik.raas.matching.dtos.DemandOrderDto;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.OrderMatchResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import com.telrenor.athena.transport.service.TransportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class DemandMatchingServiceImpl implements DemandMatchingService {

  private static final Logger log = LoggerFactory.getLogger(DemandMatchingServiceImpl.class);

  @Autowired
  private TransportService transportService;

  /**
   * SUCCESS.equals(...) treats a null response code as failure.
   */
  private static final Integer SUCCESS = 0;

  private static final String CACHE_NAME = "api.raas.matching";

  /**
   * Base URL without a trailing slash. Before registration it is null, and request paths then
   * begin with the text "null".
   */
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
   * Builds a fresh header map for each call, with the token under "Service-key". If no token was
   * registered, the value is null.
   */
  private Map<String, String> createHeaders() {
    final Map<String, String> headersMap = new HashMap<>();
    headersMap.put("Service-key", accessToken);
    return headersMap;
  }

  @Override
  public List<OrderMatchResponseDto> saveDemandOrder(
      List<DemandOrderRequestDto> createOrderMatchRequestDtos) throws TransportException {

    String requestPath = webUrl + "/save/demandOrder";

    // The anonymous ParameterizedTypeReference subclass keeps the list's element type, so the
    // reply deserializes into typed objects.
    GenericResponseDto<List<OrderMatchResponseDto>> response = (GenericResponseDto<List<OrderMatchResponseDto>>) transportService
        .executePostGeneric(requestPath, createOrderMatchRequestDtos, null, createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<OrderMatchResponseDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);

    // A non-zero code becomes a TransportException that carries the request path and the server's
    // message.
    if (SUCCESS.equals(response.getCode())) {
      return response.getData();
    } else {
      throw new TransportException(requestPath, response.getMessage(),
          TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  @Override
  public OrderMatchResponseDto cancelDemandOrder(String orderBookingId)
      throws TransportException {

    // Only the booking id is set; every other payload field stays null.
    DemandOrderDto demandOrderDto = DemandOrderDto.builder().orderBookingId(orderBookingId).build();

    String requestPath = webUrl + "/cancel/demandOrder";

    GenericResponseDto<OrderMatchResponseDto> response = (GenericResponseDto<OrderMatchResponseDto>) transportService
        .executePostGeneric(requestPath, demandOrderDto, null,
            createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<OrderMatchResponseDto>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);

    if (SUCCESS.equals(response.getCode())) {
      return response.getData();
    } else {
      throw new TransportException(requestPath, response.getMessage(),
          TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

}
