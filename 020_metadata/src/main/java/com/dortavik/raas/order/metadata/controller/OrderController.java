/*
 * Serves order operations under /order: create, cancel, fetch one order or several by booking id,
 * and report digital POD status. Creation and lookups go to OrderService, cancellation to
 * OrderCancellationService and POD status to OrderPodService; every handler wraps the service
 * result unchanged in GenericResponseDto.
 */
package com.dortavik.raas.order.metadata.controller;

import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.order.metadata.dto.response.LoadResponseDetailDto;
import com.dortavik.raas.order.metadata.dto.response.OrderCancelResponseDto;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatusEnum;
import com.dortavik.raas.order.metadata.service.OrderCancellationService;
import com.dortavik.raas.order.metadata.service.OrderPodService;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
public class OrderController {

  private static final Logger log = LoggerFactory.getLogger(OrderController.class);

  @Autowired
  private OrderService orderService;

  @Autowired
  private OrderCancellationService orderCancellationService;

  @Autowired
  private OrderPodService orderPodService;

  /**
   * Returns the load details that OrderService.createOrder builds from the JSON request.
   */
  @PostMapping(value = "/create")
  @ResponseBody
  public GenericResponseDto<LoadResponseDetailDto> createOrder(
      @RequestBody final OrderCreateRequest createRequest) {
    return new GenericResponseDto<>(orderService.createOrder(createRequest));
  }

  /**
   * Cancellation runs through a separate service from creation, so its rules live in
   * OrderCancellationService.
   */
  @PostMapping(value = "/cancel")
  @ResponseBody
  public GenericResponseDto<OrderCancelResponseDto> cancelOrder(
      @RequestBody final OrderCancelRequest cancelRequest) {
    return new GenericResponseDto<>(orderCancellationService.cancelOrder(cancelRequest));
  }

  /**
   * The pattern has no leading slash but still maps to /order/{id}. It matches one path segment
   * only, so /order/get/podstatus is not captured, while a GET to /order/get would bind get as the
   * booking id.
   */
  @GetMapping(value = "{order_booking_Id}")
  @ResponseBody
  public GenericResponseDto<OrderDto> getOrderByOrderBookingId(
      @PathVariable("order_booking_Id") final String orderBookingId) {
    return new GenericResponseDto<>(orderService.getOrderByOrderBookingId(orderBookingId));
  }

  /**
   * The batch lookup reads its booking ids from a POST body rather than from the URL.
   */
  @PostMapping(value = "/get")
  public GenericResponseDto<List<OrderDto>> getOrders(
      @RequestBody OrderBookingIdRequest orderBookingIds) {
    return new GenericResponseDto<>(orderService.getOrderByBookingId(orderBookingIds));
  }

  /**
   * Both values arrive as required headers, so a request missing either gets a 400; openAmount
   * stays a string and is interpreted by OrderPodService.
   */
  @GetMapping(value = "/get/podstatus")
  public GenericResponseDto<DigitalPodStatusEnum> getPodStatusForOrderBookingId(
      @RequestHeader("order_booking_id") final String orderBookingId,
      @RequestHeader("open_amount") final String openAmount) {
    return new GenericResponseDto<>(
        orderPodService.getDigitalPodStatusByOrderBookingId(orderBookingId, openAmount));
  }
}
