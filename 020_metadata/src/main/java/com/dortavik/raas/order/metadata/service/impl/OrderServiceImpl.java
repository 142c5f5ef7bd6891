/*
 * Creates and reads order records. createOrder validates the truck count, draws one metadata
 * sequence and one order sequence per truck, saves the orders and one price log per order, then
 * returns their booking ids and statuses. The read methods see active orders only, looked up by
 * id, booking id, user or status. Single-order lookups throw RaasOrderMetadataException when
 * nothing is found. Two status-change methods require a given current status before saving.
 * Sequence numbers come from SequenceService, whose calls commit apart from createOrder's own
 * transaction.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.order.metadata.constants.OrderConstants;
import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderDto;
import com.dortavik.raas.order.metadata.dto.response.LoadResponseDetailDto;
import com.dortavik.raas.order.metadata.dto.response.OrderCreateResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.entity.order.OrderMetaData;
import com.dortavik.raas.order.metadata.entity.order.OrderPriceLog;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.mapper.OrderCreationMapper;
import com.dortavik.raas.order.metadata.repository.mysql.OrderMetaDataRepository;
import com.dortavik.raas.order.metadata.repository.mysql.OrderRepository;
import com.dortavik.raas.order.metadata.service.OrderMetaDataService;
import com.dortavik.raas.order.metadata.service.OrderPriceLogService;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.dortavik.raas.order.metadata.service.SequenceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class OrderServiceImpl implements OrderService {

  @Autowired private OrderMetaDataService orderMetaDataService;

  @Autowired private OrderRepository orderRepository;

  @Autowired private OrderMetaDataRepository orderMetaDataRepository;

  @Autowired private OrderPriceLogService orderPriceLogService;

  @Autowired private SequenceService sequenceService;

  /**
   * Runs in one transaction that rolls back on any exception, under a declared lock keyed on the
   * request's companyId. Validation runs first, so an invalid request uses up no sequence numbers.
   * Each sequence draw commits on its own, so a later failure rolls back the saved rows but leaves
   * gaps in the numbering.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].companyId}"))
  public LoadResponseDetailDto createOrder(OrderCreateRequest orderCreateRequest) {
    validateOrderRequestWithTrucks(orderCreateRequest);
    // One ORDER_METADATA number per request goes to the metadata record along with the truck
    // count, user and company.
    int metadataSequence = sequenceService.getAndUpdateNextSequence("ORDER_METADATA");
    OrderMetaData orderMetaData =
        orderMetaDataService.createOrderMetaData(
            orderCreateRequest.getNumberOfTrucks(),
            orderCreateRequest.getUserId(),
            orderCreateRequest.getCompanyId(),
            metadataSequence);
    List<OrderDetail> createOrderList = new ArrayList<>();
    // Builds one order row per truck, each with its own ORDER sequence, and all of them share the
    // metadata booking id. For example, 3 trucks draw one ORDER_METADATA number and three ORDER
    // numbers.
    for (int i = 0; i < orderCreateRequest.getNumberOfTrucks(); i++) {
      int orderSequence = sequenceService.getAndUpdateNextSequence("ORDER");
      OrderDetail createOrderDetail =
          OrderCreationMapper.createRequestToEntity(
              orderCreateRequest, orderMetaData.getOrderMetaBookingId(), orderSequence);
      createOrderList.add(createOrderDetail);
    }
    List<OrderDetail> orderList = saveAll(createOrderList);
    // Builds one price log per saved order, each carrying the request's pricing reference and base
    // price. They come from the list returned by saveAll, not from the unsaved entities.
    List<OrderPriceLog> orderPriceLogs =
        orderList
            .stream()
            .map(
                order ->
                    orderPriceLogService.generatePriceLog(
                        orderCreateRequest.getPricingRefNo(),
                        orderCreateRequest.getBasePrice(),
                        order.getOrderBookingId()))
            .collect(Collectors.toList());
    orderPriceLogService.saveAll(orderPriceLogs);
    return convert(orderList);
  }

  /**
   * Reduces each saved order to its booking id and status, keeping the order of the input list.
   */
  private LoadResponseDetailDto convert(List<OrderDetail> orderList) {
    List<OrderCreateResponseDto> responseDtos =
        orderList
            .stream()
            .map(
                order ->
                    OrderCreateResponseDto.builder()
                        .orderBookingId(order.getOrderBookingId())
                        .orderStatus(order.getOrderStatus())
                        .build())
            .collect(Collectors.toList());
    return new LoadResponseDetailDto(responseDtos);
  }

  @Override
  public List<OrderDetail> getOrderForFeed(List<Integer> userIds, List<Integer> orderStatus) {
    return orderRepository.findByUserIdInAndOrderStatusInAndIsActiveIsTrue(userIds, orderStatus);
  }

  @Override
  public List<OrderDetail> getOrderForWhatsappFeed(Integer userId, List<Integer> orderStatus) {
    return orderRepository.findByUserIdAndOrderStatusInAndIsActiveIsTrue(userId, orderStatus);
  }

  /**
   * Only an order still in CREATED may change status. The target status is written as passed, with
   * no check on which status it is.
   */
  @Override
  public OrderDetail updateOrderStatusAndSave(
      OrderDetail order, OrderStatusEnum orderStatusEnum) {

    if (order.getOrderStatus() != OrderStatusEnum.CREATED.getCode()) {
      log.info("Invalid order update status for orderId {}", order.getId());
      throw new RaasOrderMetadataException("Order is not in created state");
    }

    order.setOrderStatus(orderStatusEnum.getCode());
    return orderRepository.save(order);
  }

  /**
   * Requires IN_TRANSIT as the current status. The status written is whatever the caller passes
   * in.
   */
  @Override
  public OrderDetail markOrderStatusAsPodUploaded(
      OrderDetail order, OrderStatusEnum orderStatusEnum) {

    if (order.getOrderStatus() != OrderStatusEnum.IN_TRANSIT.getCode()) {
      log.error("Invalid order update status for order booking Id {}", order.getOrderBookingId());
      throw new RaasOrderMetadataException(
          "Order is not in IN_TRANSIT state so can't mark as POD uploaded");
    }

    order.setOrderStatus(orderStatusEnum.getCode());
    return orderRepository.save(order);
  }

  /**
   * Returns the active order with this id or throws. Inactive rows are treated as missing.
   */
  @Override
  public OrderDetail validateAndGetOrderById(Long orderId) {
    OrderDetail order = orderRepository.findByIdAndIsActiveIsTrue(orderId);
    if (order == null) {
      throw new RaasOrderMetadataException("Invalid orderId");
    }
    return order;
  }

  /**
   * Same rule as the id lookup: an inactive or absent booking id throws instead of returning null.
   */
  @Override
  public OrderDetail validateAndGetOrderByBookingId(String orderBookingId) {
    OrderDetail order = orderRepository.findByOrderBookingIdAndIsActiveIsTrue(orderBookingId);
    if (order == null) {
      throw new RaasOrderMetadataException("Invalid order booking Id");
    }
    return order;
  }

  @Override
  public OrderDetail save(OrderDetail order) {
    return orderRepository.save(order);
  }

  @Override
  public OrderDto getOrderByOrderBookingId(String orderBookingId) {
    OrderDetail order = validateAndGetOrderByBookingId(orderBookingId);
    // Wraps the single order in a list so it can reuse the list mapper, then takes the only
    // element.
    return covertToDto(Collections.singletonList(order)).get(0);
  }

  @Override
  public WhatsappOrderDto getWhatsappOrderByOrderBookingId(String orderBookingId) {
    OrderDetail order = validateAndGetOrderByBookingId(orderBookingId);
    // The truck count comes from the parent metadata record, found through the order's metadata
    // booking id. The status code is turned into its description through findByCode.
    OrderMetaData orderMetaData =
        orderMetaDataRepository.findByOrderMetaBookingIdAndIsActiveIsTrue(
            order.getOrderMetaDataBookingId());
    return WhatsappOrderDto.builder()
        .orderId(order.getId())
        .sourceConsignorLaneCode(order.getSourceConsignorLaneCode())
        .destinationConsignorLaneCode(order.getDestinationConsignorLaneCode())
        .orderStatus(OrderStatusEnum.findByCode(order.getOrderStatus()).getDescription())
        .numberOfTrucks(orderMetaData.getNumberOfTrucks())
        .build();
  }

  @Override
  public List<OrderDto> getOrderByBookingId(OrderBookingIdRequest request) {
    List<OrderDetail> orderList =
        orderRepository.findByOrderBookingIdInAndIsActiveIsTrue(request.getOrderbookingIds());
    // Only a null result throws. If no ids match, the call returns an empty list instead.
    if (orderList == null) {
      throw new RaasOrderMetadataException("Invalid booking Ids");
    }
    return covertToDto(orderList);
  }

  /**
   * Copies the order fields into one OrderDto per order, in the order of the input list.
   */
  private List<OrderDto> covertToDto(List<OrderDetail> orderList) {
    List<OrderDto> orderDtoList = new ArrayList<>();
    orderList.forEach(
        order -> {
          OrderDto orderDto =
              OrderDto.builder()
                  .orderId(order.getId())
                  .userId(order.getUserId())
                  .companyId(order.getCompanyId())
                  .destinationConsignorAddressId(order.getDestinationConsignorAddressId())
                  .sourceConsignorAddressId(order.getSourceConsignorAddressId())
                  .sourceConsignorLaneCode(order.getSourceConsignorLaneCode())
                  .destinationConsignorLaneCode(order.getDestinationConsignorLaneCode())
                  .vehicleTypeId(order.getVehicleTypeId())
                  .vehicleLengthId(order.getVehicleLengthId())
                  .vehicleWeightId(order.getVehicleWeightId())
                  .loadingTime(order.getLoadingTime())
                  .orderStatus(order.getOrderStatus())
                  .orderBookingId(order.getOrderBookingId())
                  .materialTypeId(order.getMaterialTypeId())
                  .build();
          orderDtoList.add(orderDto);
        });
    return orderDtoList;
  }

  /**
   * Casts the Iterable returned by the repository's saveAll to a List for the stream steps that
   * follow.
   */
  private List<OrderDetail> saveAll(List<OrderDetail> orderList) {
    return (List<OrderDetail>) orderRepository.saveAll(orderList);
  }

  /**
   * Rejects a null request, a null truck count, and any count outside the range from
   * MIN_NUMBER_OF_TRUCKS to MAX_NUMBER_OF_TRUCKS. Both bounds are inclusive.
   */
  public void validateOrderRequestWithTrucks(OrderCreateRequest orderCreateRequest) {
    if (orderCreateRequest == null) {
      throw new RaasOrderMetadataException("Order Create" + " request is null");
    }
    Integer numberOfTrucks = orderCreateRequest.getNumberOfTrucks();
    if (numberOfTrucks == null) {
      throw new RaasOrderMetadataException("Number of trucks is null");
    }
    if (numberOfTrucks > OrderConstants.MAX_NUMBER_OF_TRUCKS
        || numberOfTrucks < OrderConstants.MIN_NUMBER_OF_TRUCKS) {
      throw new RaasOrderMetadataException("Number of trucks should Invalid");
    }
  }
}
