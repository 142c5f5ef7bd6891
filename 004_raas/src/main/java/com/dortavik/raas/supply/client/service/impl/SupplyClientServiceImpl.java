/*
 * Calls a remote matching service through the shared TransportService, sending JSON POSTs and GETs
 * under the path internal/match. registerWebServiceUrl must run first, because it stores the base
 * URL and service key that getUrl and getAdminHeader read on every later call. Calls that return
 * GenericResponseDto are checked against the success code and turned into a TransportException on
 * any other code. The BaseResponseDto calls hand the response back unchecked.
 */
package com.dortavik.raas.supply.client.service.impl;

import com.dortavik.notification.common.response.BaseResponseDto;
import com.dortavik.raas.supply.client.service.SupplyClientService;
import com.dortavik.raas.supply.client.utility.UrlBuilder;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import com.telrenor.athena.transport.service.TransportService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class SupplyClientServiceImpl implements SupplyClientService {
  /**
   * Calling equals on this constant means a null response code counts as a failure instead of
   * throwing.
   */
  private static final Integer SUCCESS = 0;

  @Autowired
  TransportService transportService;

  private static final String BASE_URL = "/api";
  private static final String CACHE_NAME = "api.raas.supply";

  /**
   * Holds the base URL ending in /api, and stays null until registerWebServiceUrl runs, as does
   * token.
   */
  protected String webUrl;

  private String token;

  private String getUrl(String path) {
    return webUrl + "/internal/match/" + path;
  }

  @Override
  public void registerWebServiceUrl(String rawWebUrl, String token) {
    // UrlBuilder drops the raw URL's trailing slash and BASE_URL's leading slash, so exactly one
    // slash joins them.
    webUrl = UrlBuilder.buildUrl(rawWebUrl, BASE_URL);
    transportService.registerService(webUrl, CACHE_NAME);
    this.token = token;
  }

  @Override
  public BaseResponseDto sendFeedbackRequestToMatchedVehicle(String vehicleRegistrationNumber, String orderId)
      throws TransportException {
    Map<String, String> queryParam = new HashMap<>();
    // The order id goes in the query string and the registration number in the path, and the POST
    // has no body.
    queryParam.put("orderId", orderId);
    return transportService
        .executePostGeneric(getUrl("acceptance/request/" + vehicleRegistrationNumber), null, queryParam, getAdminHeader(),
            new ParameterizedTypeReference<BaseResponseDto>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public BaseResponseDto getFeedbackFromMatchedVehicle(AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto)
      throws TransportException {
    return transportService
        .executePostGeneric(getUrl("acceptance/feedback"), acceptanceRequestFeedbackDto, Collections.emptyMap(),
            getAdminHeader(),
            new ParameterizedTypeReference<BaseResponseDto>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public VehicleFeedbackStatusDto getVehicleDetailsFromOrder(String orderId) throws TransportException {
    GenericResponseDto<VehicleFeedbackStatusDto> response = transportService
            .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<VehicleFeedbackStatusDto>>() {
            }, getUrl("vehicle/" + orderId), null,
            getAdminHeader(), webUrl);
    // Only code 0 yields the data; any other code is rethrown with the request URL and the
    // service's message.
    if (SUCCESS.equals(response.getCode())) {
      return response.getData();
    } else {
      throw new TransportException(getUrl("vehicle/" + orderId), response.getMessage(),
          TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  @Override
  public void getCancelledDemandInfo(String orderId) throws TransportException {
    GenericResponseDto response = transportService
        .executePostGeneric(getUrl("cancel-feedback/" + orderId), null, Collections.emptyMap(),
            getAdminHeader(),
            new ParameterizedTypeReference<GenericResponseDto>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
    // Only the response code is checked: any data is ignored, and nothing is returned on success.
    if (! SUCCESS.equals(response.getCode())) {
      throw new TransportException(getUrl("cancel-feedback/" + orderId), response.getMessage(),
          TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  protected Map<String, String> getAdminHeader() {
    // A new map is built on each call and carries the stored key as the Service-key header.
    Map<String, String> headers = new HashMap<>(9);
    headers.put("Service-key", token);
    return headers;
  }


}
