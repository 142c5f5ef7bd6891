/*
 * Implements the order client on top of TransportService. registerWebServiceUrl trims one trailing
 * slash, stores the base URL and token, and registers the URL. Every operation then appends a
 * fixed path or a booking id to that base and sends authentication headers from
 * createServiceValidationHeaders. Create, cancel and the multi-order lookup are JSON POSTs, while
 * the single-order, document and POD status lookups are GETs with no query parameters. The URL and
 * token are instance fields, so a later registration redirects and re-authenticates all later
 * calls on this instance.
 */
package com.dortavik.raas.order.metadata.impl;

import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderDto;
import com.dortavik.raas.order.metadata.dto.response.LoadResponseDetailDto;
import com.dortavik.raas.order.metadata.dto.response.OrderCancelResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatusEnum;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class OrderClientImpl implements OrderClient {
  /**
   * Same cache name as the other clients in this module, passed with the base URL to
   * registerService.
   */
  private static final String CACHE_NAME = "api.order.metadata";
  private final TransportService transportService;
  private final HeaderUtils headerUtils;
  private String webUrl;
  private String token;

  /**
   * For example, a base ending in "orders/" is stored ending in "orders", so "/order/create" joins
   * with a single slash; a null url throws at endsWith.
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
  public GenericResponseDto<LoadResponseDetailDto> createOrder(OrderCreateRequest createRequest)
      throws TransportException {
    // Headers are rebuilt on each call from the current token rather than held between calls.
    final Map<String, String> headers = createServiceValidationHeaders();
    final String requestPath = this.webUrl + "/order/create";
    return this.transportService.executePostGeneric(
        requestPath,
        createRequest,
        Collections.emptyMap(),
        headers,
        new ParameterizedTypeReference<GenericResponseDto<LoadResponseDetailDto>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<OrderCancelResponseDto> cancelOrder(OrderCancelRequest cancelRequest)
      throws TransportException {
    final Map<String, String> headers = createServiceValidationHeaders();
    final String requestPath = this.webUrl + "/order/cancel";
    return this.transportService.executePostGeneric(
        requestPath,
        cancelRequest,
        Collections.emptyMap(),
        headers,
        new ParameterizedTypeReference<GenericResponseDto<OrderCancelResponseDto>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<OrderDto> getOrderByOrderBookingId(String orderBookingId)
      throws TransportException {
    final Map<String, String> headers = createServiceValidationHeaders();
    // The booking id becomes a path segment as given, with no encoding applied here.
    final String requestPath = this.webUrl + "/order/" + orderBookingId;
    return this.transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<OrderDto>>() {},
        requestPath,
        Collections.emptyMap(),
        headers,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<WhatsappOrderDto> getWhatsappOrderByOrderBookingId(
      String orderBookingId) throws TransportException {
    final Map<String, String> headers = createServiceValidationHeaders();
    // This single-order lookup differs from getOrderByOrderBookingId only in this path and in its
    // own response type.
    final String requestPath = this.webUrl + "/whatsapp/order/" + orderBookingId;
    return this.transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<WhatsappOrderDto>>() {},
        requestPath,
        Collections.emptyMap(),
        headers,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<OrderDto>> getOrders(OrderBookingIdRequest orderBookingIds)
      throws TransportException {
    final Map<String, String> headers = createServiceValidationHeaders();
    // Several ids travel together in the POST body rather than in the path, unlike the
    // single-order GET.
    final String requestPath = this.webUrl + "/order/get";
    return this.transportService.executePostGeneric(
        requestPath,
        orderBookingIds,
        Collections.emptyMap(),
        headers,
        new ParameterizedTypeReference<GenericResponseDto<List<OrderDto>>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<OrderDocumentResponseDto>> getOrderDocumentByOrderBookingId(
      String orderId) throws TransportException {
    final Map<String, String> headers = createServiceValidationHeaders();
    // Uses the same "/document/" path as the document client's lookup, but sends only
    // authentication headers and no document-type header.
    final String requestPath = this.webUrl + "/document/" + orderId;
    return this.transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<OrderDocumentResponseDto>>>() {},
        requestPath,
        Collections.emptyMap(),
        headers,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<DigitalPodStatusEnum> getPodStatusForOrderBookingId(String orderBookingId, String openAmount) throws TransportException {
    final String requestPath = this.webUrl + "/order/get/podstatus";
    // The booking id and open amount are sent as request headers rather than query parameters, so
    // the query map below stays empty; the map from the helper must accept put.
    final Map<String, String> headers  = createServiceValidationHeaders();
    headers.put("order_booking_id", orderBookingId);
    headers.put("open_amount", openAmount);
    return this.transportService.executeGetGeneric(
            new ParameterizedTypeReference<GenericResponseDto<DigitalPodStatusEnum>>() {},
            requestPath,
            Collections.emptyMap(),
            headers,
            this.webUrl);
  }

  /**
   * Every order request gets its headers through this one method, which hands the registered token
   * to headerUtils, so a change to authentication for all order calls belongs here.
   */
  private Map<String, String> createServiceValidationHeaders() {
    return headerUtils.getAuthenticationHeaders(token);
  }
}
