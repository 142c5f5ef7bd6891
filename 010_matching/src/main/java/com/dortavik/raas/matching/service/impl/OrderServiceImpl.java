/*
 * Keeps the order side of matching. createOrder stores a demand order as a new PENDING_MATCH
 * record. getUnmatchedOrdersAndExpirePendingRequests clears stale state first and then returns the
 * orders ready to match. The clearing runs in a set order: lapsed vehicle requests are expired
 * through VehicleMatchingService, which puts their orders back to PENDING_MATCH, and only then are
 * orders with a long-past loading time marked FULFILMENT_FAILED, so reopened orders can also be
 * failed before the final query. All hour windows come from dynamic properties read on each call.
 */
package com.dortavik.raas.matching.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.communication.dto.order.matching.DemandOrderRequestDTO;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.enums.DynamicPropertyKey;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.repository.OrderMatchingRepository;
import com.dortavik.raas.matching.service.DynamicPropertyHelperService;
import com.dortavik.raas.matching.service.OrderService;
import com.dortavik.raas.matching.service.VehicleMatchingService;
import com.dortavik.raas.matching.utils.Constants;

import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrderServiceImpl implements OrderService {

  private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);
  private final OrderMatchingRepository orderMatchingRepository;
  private final VehicleMatchingService vehicleMatchingService;
  private final DynamicPropertyHelperService dpService;

  @Override
  @Transactional
  public List<OrderMatching> getUnmatchedOrdersAndExpirePendingRequests() {
    expireVehicleRequests();
    expireUnmatchedOrders();
    return orderMatchingRepository.findByLoadingTimeBetweenAndStatus(
        DateTime.now().plusHours(
            dpService.getIntegerProperty(DynamicPropertyKey.ORDER_INIT_TIME_HOURS)).getMillis(),
        DateTime.now().plusHours(
            dpService.getIntegerProperty(DynamicPropertyKey.ORDER_END_TIME_HOURS)).getMillis(),
        OrderMatchingStatus.PENDING_MATCH);
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  public void createOrder(DemandOrderRequestDTO demandOrderRequestDto) {
    if (orderMatchingRepository.findByOrderBookingIdAndIsActiveIsTrue(demandOrderRequestDto.getOrderBookingId()).isPresent()) {
      throw new RaasMatchingException("Order already created");
    }

    OrderMatching orderMatching = new OrderMatching();
    orderMatching.setOrderBookingId(demandOrderRequestDto.getOrderBookingId());
    orderMatching.setSourceLaneCode(demandOrderRequestDto.getSourceConsignorLaneCode());
    orderMatching.setDestinationLaneCode(demandOrderRequestDto.getDestinationConsignorLaneCode());
    orderMatching.setSourceConsignorAddressId(demandOrderRequestDto.getSourceConsignorAddressId());
    orderMatching.setDestinationConsignorAddressId(demandOrderRequestDto.getDestinationConsignorAddressId());
    orderMatching.setVehicleType(demandOrderRequestDto.getVehicleTypeId());
    orderMatching.setLoadingTime(demandOrderRequestDto.getLoadingTime());
    orderMatching.setStatus(OrderMatchingStatus.PENDING_MATCH);
    orderMatchingRepository.save(orderMatching);
  }

  private void expireVehicleRequests() {
    vehicleMatchingService.expireVehicleRequests();
  }

  /**
   * The cutoff is now minus ORDER_EXPIRE_TIME_HOURS. With 4 at 10:00, orders in a status from
   * Constants.pendingMatchStatus whose loading time is before 06:00 are set to FULFILMENT_FAILED.
   */
  private void expireUnmatchedOrders() {
    //Mark orders as expire which had loading Time before X hours
    orderMatchingRepository.expireOrderWithLoadingTimeBeforeAndStatusIn(OrderMatchingStatus.FULFILMENT_FAILED,
        DateTime.now()
            .minusHours(dpService.getIntegerProperty(DynamicPropertyKey.ORDER_EXPIRE_TIME_HOURS))
            .getMillis(), Constants.pendingMatchStatus);
  }

  @Autowired
  public OrderServiceImpl(final OrderMatchingRepository orderMatchingRepository,
      final VehicleMatchingService vehicleMatchingService,
      final DynamicPropertyHelperService dpService) {
    this.orderMatchingRepository = orderMatchingRepository;
    this.vehicleMatchingService = vehicleMatchingService;
    this.dpService = dpService;
  }
}
