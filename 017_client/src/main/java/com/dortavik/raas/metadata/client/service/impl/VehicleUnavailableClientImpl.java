/*
 * Sends vehicle unavailability records to a remote metadata service and reads online vehicle lists
 * from it, both through TransportService. registerWebServiceUrl stores the trimmed base URL and
 * the access token. Both later methods build their URL from that base and send the token in a
 * Service-key header, so registration must come first. These values live in fields of a singleton
 * Spring bean, so a later registration replaces them for all users.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.VehicleUnavailableClient;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleUnavailableDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import com.telrenor.athena.transport.service.TransportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class VehicleUnavailableClientImpl implements VehicleUnavailableClient {

  @Autowired private TransportService transportService;

  private static final String CACHE_NAME = "api.raas.metadata";

  /**
   * This is the response code treated as success. Because equals compares by value, a null code
   * counts as failure.
   */
  private static final Integer SUCCESS = 0;
  private String webUrl;

  private String accessToken;

  private void registerWebServiceUrl(String webServiceUrl) {
    if (webServiceUrl.endsWith("/")) {
      webServiceUrl = webServiceUrl.substring(0, webServiceUrl.length() - 1);
    }
    webUrl = webServiceUrl;
    transportService.registerService(webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String webServiceUrl, String accessToken) {
    registerWebServiceUrl(webServiceUrl);
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto saveVehicleUnavailability(VehicleUnavailableDto vehicleUnavailableDto)
      throws TransportException {
    String url = webUrl + "/save/vehicleUnavailable";
    GenericResponseDto<String> response = (GenericResponseDto) transportService.executePostGeneric(
        url,
        vehicleUnavailableDto,
        null,
        createHeaders(),
        null,
        Protocol.PROTOCOL_JSON,
        webUrl);
    // Only code 0 succeeds, and then the server's own payload is replaced by a fixed "Success"
    // response. Any other code is thrown as a TransportException carrying the request URL and the
    // server's message.
    if (SUCCESS.equals(response.getCode())) {
      return new GenericResponseDto("Success");
    }
    throw new TransportException(
        url, response.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
  }

  @Override
  public GenericResponseDto<List<VehicleResponseDto>> getOnlineVehicles(String originCode,
      String destinationCode)
      throws TransportException {
    String url = webUrl + "/vehicle/list";

    Map<String, String> requestParams = new HashMap<>();
    requestParams.put("originCode", originCode);
    requestParams.put("destinationCode", destinationCode);

    // The anonymous ParameterizedTypeReference keeps the full generic type at runtime, so the body
    // can be typed as a list of VehicleResponseDto. originCode and destinationCode are passed as
    // request parameters.
    return (GenericResponseDto) transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<VehicleResponseDto>>>() {},
        url,
        requestParams,
        createHeaders(),
        webUrl);
  }

  private Map<String, String> createHeaders() {
    Map<String, String> headersMap = new HashMap<>();
    headersMap.put("Service-key", accessToken);
    return headersMap;
  }
}
