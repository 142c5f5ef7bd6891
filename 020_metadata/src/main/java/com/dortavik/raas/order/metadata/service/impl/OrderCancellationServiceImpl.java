/*
 * Cancels or expires a single order and records why. cancelOrder and expireOrder differ only in
 * the final status they pass to cancelOrderHelper. Both run under a lock keyed by the request's
 * orderBookingId and in a transaction that rolls back on any exception. The helper loads the order
 * and its active metadata and rejects orders already cancelled or expired. When the order has left
 * CREATED it asks trip management for the trip status, then saves the new status, lowers the
 * metadata truck count and stores an OrderCancellationInfo row.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.response.OrderCancelResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderCancellationInfo;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.entity.order.OrderMetaData;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.externalservice.TripManagementExternalService;
import com.dortavik.raas.order.metadata.repository.mysql.OrderCancellationInfoRepository;
import com.dortavik.raas.order.metadata.service.OrderCancellationService;
import com.dortavik.raas.order.metadata.service.OrderMetaDataService;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrderCancellationServiceImpl implements OrderCancellationService {

  private static final Logger log = LoggerFactory.getLogger(OrderCancellationServiceImpl.class);

  @Autowired
  private OrderService orderService;
  @Autowired
  private OrderMetaDataService orderMetaDataService;
  @Autowired
  private OrderCancellationInfoRepository orderCancellationInfoRepository;
  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  @Override
  @Transactional(rollbackFor = Exception.class)
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  public OrderCancelResponseDto cancelOrder(OrderCancelRequest cancelRequest) {

    return cancelOrderHelper(cancelRequest, OrderStatusEnum.LOAD_CANCELLED);
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  @Transactional(rollbackFor = Exception.class)
  public OrderCancelResponseDto expireOrder(OrderCancelRequest cancelRequest) {
    return cancelOrderHelper(cancelRequest, OrderStatusEnum.LOAD_EXPIRED);
  }

  private OrderCancelResponseDto cancelOrderHelper(OrderCancelRequest cancelRequest,
      OrderStatusEnum finalStatus) {
    OrderDetail order = orderService.validateAndGetOrderByBookingId(cancelRequest.getOrderBookingId());
    // The metadata is fetched before any check, so a missing active record fails the call before
    // anything is written.
    OrderMetaData orderMetaData = orderMetaDataService
        .validateAndGetMetaData(order.getOrderMetaDataBookingId());
    final Integer orderStatusId = order.getOrderStatus();
    // Cancelled and expired are both treated as final, so expiring a cancelled order, or
    // cancelling an expired one, is refused rather than overwriting the status.
    if (orderStatusId == OrderStatusEnum.LOAD_CANCELLED.getCode()
        || orderStatusId == OrderStatusEnum.LOAD_EXPIRED.getCode()) {
      log.info("OrderId {} already in final status {}", order.getId(), orderStatusId);
      throw new RaasOrderMetadataException("Order is already cancelled or expired");
    }
    // Orders still in CREATED need no trip check; any other status depends on how far the trip has
    // progressed.
    if (orderStatusId != OrderStatusEnum.CREATED.getCode()) {
      log.info("OrderId {} not in created state status is {}", order.getId(),
          order.getOrderStatus());
      TripStatus tripStatus = getTripStatus(order.getOrderBookingId());
      // Trip statuses are compared by their order value: a trip at or beyond LOADING_COMPLETE
      // blocks cancellation, and so does a missing trip, with null tested before getOrder is
      // called.
      if (tripStatus == null || tripStatus.getOrder() >= TripStatus.LOADING_COMPLETE.getOrder()) {
        throw new RaasOrderMetadataException("Order cannot be cancelled as LOADING completed");
      }
    }
    order.setOrderStatus(finalStatus.getCode());
    order = orderService.save(order);
    // Each cancelled order takes one truck off the shared metadata count; for example, a record
    // for three trucks reads two after one of its orders is cancelled.
    orderMetaData.setNumberOfTrucks(orderMetaData.getNumberOfTrucks() - 1);
    orderMetaDataService.save(orderMetaData);
    saveCancellationInfo(cancelRequest.getOrderBookingId(), cancelRequest.getCancellationReason());
    // The status is read back from the entity returned by save; if it differs from the target, the
    // exception rolls back the status, the truck count and the cancellation row written above.
    if (order.getOrderStatus() != finalStatus.getCode()) {
      log.info("Unable to cancel load for orderId {}", order.getId());
      throw new RaasOrderMetadataException("Unable to cancel load");
    }
    return OrderCancelResponseDto.builder()
        .orderBookingId(order.getOrderBookingId())
        .orderId(order.getId())
        .status(order.getOrderStatus()).build();
  }

  private TripStatus getTripStatus(String orderBookingId) {
    final List<DetailedTripDTO> supplierDetails = tripManagementExternalService
        .getSupplierDetails(Collections.singletonList(orderBookingId));
    // Only the first trip whose order id equals the booking id is used; with no such trip the
    // result is null, which the caller treats as not cancellable.
    return supplierDetails.stream()
        .filter(detail -> detail.getOrderId().equals(orderBookingId)).map(TripDTO::getStatus)
        .findFirst().orElse(null);
  }

  @Override
  public OrderCancellationInfo saveCancellationInfo(String orderBookingId, String cancellationReason) {
    OrderCancellationInfo cancellationInfo = OrderCancellationInfo.builder()
        .orderBookingId(orderBookingId)
        .cancellationReason(cancellationReason)
        .build();
    return orderCancellationInfoRepository.save(cancellationInfo);
  }
}
