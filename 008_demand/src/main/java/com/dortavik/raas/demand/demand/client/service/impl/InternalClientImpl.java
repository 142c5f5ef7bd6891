/*
 * Implements the internal client as a Spring service that builds REST urls from a registered base
 * url and sends them through TransportService with authentication headers from HeaderUtils.
 * registerWebServiceUrl stores the base url and access token in instance fields, which every
 * request method reads and every caller of this singleton bean shares. Registration therefore has
 * to come first; before it, String.format renders the missing url as the text null. Each request
 * passes the base url as the last transport argument and parses the reply into a typed
 * GenericResponseDto.
 */
package com.dortavik.raas.demand.demand.client.service.impl;

import com.dortavik.raas.billing.enums.ChargeType;
import com.dortavik.raas.demand.common.dto.AddChargeRequestDto;
import com.dortavik.raas.demand.common.dto.ChargeResponseDto;
import com.dortavik.raas.demand.common.dto.OrderChargeFormattedDto;
import com.dortavik.raas.demand.common.dto.OrderCumulatedChargeDto;
import com.dortavik.raas.demand.common.dto.TripChangeStatusDto;
import com.dortavik.raas.demand.demand.client.service.InternalClient;
import com.dortavik.raas.demand.enums.TripStatusEnum;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class InternalClientImpl implements InternalClient {

  private static final Logger log = LoggerFactory.getLogger(InternalClientImpl.class);

  private final TransportService transportService;
  private final HeaderUtils headerUtils;
  /**
   * Base url with one trailing slash removed. It is set only by registerWebServiceUrl and read by
   * every request method.
   */
  private String webUrl;
  private String accessToken;
  private static final String CACHE_NAME = "api.raas.demand";

  /**
   * Sets the base url of the service to be accessed using the service name.
   *
   * @param url the new web service url
   */
  private void registerWebServiceUrl(String url) {
    // Strips one trailing slash so the formatted paths do not double it: host/api/ becomes
    // host/api, which yields host/api/internal/charge/42. Only one slash is removed, and a null
    // url throws NullPointerException here.
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    this.webUrl = url;
    transportService.registerService(this.webUrl, CACHE_NAME);
  }

  /**
   * Register web service url.
   *
   * @param url the url
   */
  @Override
  public void registerWebServiceUrl(String url, String accessToken) {
    registerWebServiceUrl(url);
    // The token is stored only after the url is registered, so an exception from registration
    // leaves the new url in place with the old token.
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<List<OrderChargeFormattedDto>> getOrderDetailedCharges(
      final String orderBookingId,
      final ChargeType chargeType)
      throws TransportException {

    // A null chargeType sends no query parameters; otherwise a single parameter, chargeType,
    // carries the enum constant name.
    String url = String.format("%s/internal/charge/%s", webUrl, orderBookingId);
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<OrderChargeFormattedDto>>>() {
        },
        url,
        chargeType == null ? null : Collections.singletonMap("chargeType", chargeType.name()),
        createHeaders(),
        webUrl);
  }

  @Override
  public GenericResponseDto<List<OrderCumulatedChargeDto>> getCumulatedCharge(
      final String orderBookingId) throws TransportException {
    String url = String.format("%s/internal/charge/cumulated/%s", webUrl, orderBookingId);
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<OrderCumulatedChargeDto>>>() {
        },
        url,
        null,
        createHeaders(),
        webUrl);
  }

  @Override
  public GenericResponseDto<ChargeResponseDto> addCharge(final String orderBookingId,
      final List<AddChargeRequestDto> addChargeRequestDto) throws TransportException {

    // Posts to the same path that getOrderDetailedCharges reads, with the list as a JSON body and
    // no query parameters.
    String url = String.format("%s/internal/charge/%s", webUrl, orderBookingId);
    return transportService.executePostGeneric(url,
        addChargeRequestDto,
        null,
        createHeaders(),
        new ParameterizedTypeReference<GenericResponseDto<ChargeResponseDto>>() {
        },
        Protocol.PROTOCOL_JSON,
        webUrl);
  }

  @Override
  public GenericResponseDto<TripChangeStatusDto> validateTripStatusForOrder(
      final String orderBookingId, final TripStatusEnum tripStatusEnum) throws TransportException {

    // Unlike the other calls, this one sends an empty parameter map and carries the trip status in
    // a header.
    String url = String.format("%s/internal/validate/order/%s", webUrl, orderBookingId);
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<TripChangeStatusDto>>() {
        },
        url,
        Collections.emptyMap(),
        createTripStatusHeader(tripStatusEnum),
        webUrl);
  }

  private Map<String, String> createTripStatusHeader(TripStatusEnum tripStatus) {
    Map<String, String> headersMap = headerUtils.getAuthenticationHeaders(accessToken);
    // Adds to the map returned by getAuthenticationHeaders, so that map must accept put. A null
    // tripStatus throws NullPointerException; otherwise the value is the enum name, such as
    // LOADING_END.
    headersMap.put("tripStatus", tripStatus.toString());
    return headersMap;
  }

  private Map<String, String> createHeaders() {
    return headerUtils.getAuthenticationHeaders(accessToken);
  }

  /**
   * Instantiates a new internal client impl.
   *
   * @param transportService the transport service
   */
  @Autowired
  public InternalClientImpl(final TransportService transportService,
      final HeaderUtils headerUtils) {
    this.transportService = transportService;
    this.headerUtils = headerUtils;
  }
}
