/*
 * Declares the client contract for the order service: create and cancel orders, fetch one or many
 * orders by booking id, list an order's documents and read its digital POD status. The shown
 * implementation needs registerWebServiceUrl first, since every request path and authentication
 * header comes from what it stores.
 */
package com.dortavik.raas.order.metadata;

import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderDto;
import com.dortavik.raas.order.metadata.dto.response.LoadResponseDetailDto;
import com.dortavik.raas.order.metadata.dto.response.OrderCancelResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatusEnum;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface OrderClient {
  void registerWebServiceUrl(String url, String token);

  GenericResponseDto<LoadResponseDetailDto> createOrder(OrderCreateRequest createRequest)
      throws TransportException;

  GenericResponseDto<OrderCancelResponseDto> cancelOrder(OrderCancelRequest cancelRequest)
      throws TransportException;

  GenericResponseDto<OrderDto> getOrderByOrderBookingId(String orderBookingId)
      throws TransportException;

  /**
   * The parameter is named orderId but fills the same path slot that a booking id fills elsewhere.
   */
  GenericResponseDto<List<OrderDocumentResponseDto>> getOrderDocumentByOrderBookingId(String orderId)
      throws TransportException;

  GenericResponseDto<WhatsappOrderDto> getWhatsappOrderByOrderBookingId(String orderBookingId)
      throws TransportException;

  GenericResponseDto<List<OrderDto>> getOrders(OrderBookingIdRequest orderBookingIds)
      throws TransportException;

  /**
   * openAmount is a String here, and in the shown implementation it travels as a request header
   * alongside the booking id.
   */
  GenericResponseDto<DigitalPodStatusEnum> getPodStatusForOrderBookingId(
      String orderBookingId, String openAmount) throws TransportException;
}
