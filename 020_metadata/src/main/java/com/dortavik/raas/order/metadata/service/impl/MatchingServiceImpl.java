package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.communication.dto.order.matching.VehicleConfirmationDTO;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.service.MatchingService;
import com.dortavik.raas.order.metadata.service.OrderService;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies a vehicle confirmation to its order.
 */
@Service
@AllArgsConstructor(onConstructor = @__({@Autowired}))
public class MatchingServiceImpl implements MatchingService {

  private static final Logger log = LoggerFactory.getLogger(MatchingServiceImpl.class);

  private final OrderService orderService;

  // Locked per booking id in the same namespace as cancellation and expiry. A confirmation and a
  // cancel for one order therefore cannot interleave.
  @Transactional(rollbackFor = Exception.class)
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  @Override
  public void updateMatchingResponse(VehicleConfirmationDTO vehicleConfirmationDTO) {

    OrderDetail order = orderService.validateAndGetOrderByBookingId(vehicleConfirmationDTO.getOrderBookingId());
    // Guards a null return from the lookup, turning it into the service's own exception.
    if (order == null) {
      throw new RaasOrderMetadataException("No such order exist");
    }
    markOrderInProgress(order);
  }

  /**
   * Mark order in transit after matching is done
   * @param order the matched order
   */
  private void markOrderInProgress(OrderDetail order) {
        orderService.updateOrderStatusAndSave(order, OrderStatusEnum.IN_TRANSIT);
  }

}
