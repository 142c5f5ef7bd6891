/*
 * Contract for order operations. It covers creating an order, listing orders for feeds, changing
 * an order's status, and looking orders up by numeric id or booking id, returning entities or
 * DTOs.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderDto;
import com.dortavik.raas.order.metadata.dto.response.LoadResponseDetailDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;

import java.util.List;

public interface OrderService {

  LoadResponseDetailDto createOrder(OrderCreateRequest orderCreateRequest);

  List<OrderDetail> getOrderForFeed(List<Integer> userIds ,List<Integer> lastMileConsignors);

  List<OrderDetail> getOrderForWhatsappFeed(Integer userId, List<Integer> orderBookingId);

  /**
   * The second parameter is the target status; its name comes from one use and does not restrict
   * which status can be passed.
   */
  OrderDetail updateOrderStatusAndSave(OrderDetail orderDetail, OrderStatusEnum vehicleNotRequired);

  /**
   * As above, the status parameter accepts any OrderStatusEnum value despite its name.
   */
  OrderDetail markOrderStatusAsPodUploaded(OrderDetail orderDetail, OrderStatusEnum delivered);

  /**
   * The validateAndGet methods return the OrderDetail entity, while getOrderByOrderBookingId
   * returns an OrderDto.
   */
  OrderDetail validateAndGetOrderById(Long id);

  OrderDetail validateAndGetOrderByBookingId(String orderBookingId);

  OrderDetail save(OrderDetail orderDetail);

  OrderDto getOrderByOrderBookingId(String orderBookingId);

  WhatsappOrderDto getWhatsappOrderByOrderBookingId(String orderBookingId);

  List<OrderDto> getOrderByBookingId(OrderBookingIdRequest orderBookingIdRequest);
}
