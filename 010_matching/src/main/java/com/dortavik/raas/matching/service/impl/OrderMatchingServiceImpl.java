/*
 * Applies order-matching status changes inside transactions. matchOrderWithVehicle moves a
 * PENDING_MATCH order to PENDING_CONFIRMATION and records a proposal with the vehicle's supplier
 * id. updateMatching applies feedback to an unexpired PENDING proposal, setting the order to
 * VEHICLE_CONFIRMED or back to PENDING_MATCH. cancelOrder marks the order CANCELLED and cancels
 * its proposals. Only active order rows are loaded, and statuses are set on the loaded entities
 * with no explicit save call.
 */
package com.dortavik.raas.matching.service.impl;

import static com.dortavik.raas.matching.enums.OrderMatchingStatus.CANCELLED;
import static com.dortavik.raas.matching.enums.OrderMatchingStatus.PENDING_CONFIRMATION;
import static com.dortavik.raas.matching.enums.OrderMatchingStatus.PENDING_MATCH;
import static com.dortavik.raas.matching.enums.OrderMatchingStatus.VEHICLE_CONFIRMED;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.matching.client.service.ExternalService;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.repository.OrderMatchingRepository;
import com.dortavik.raas.matching.service.OrderMatchingService;
import com.dortavik.raas.matching.service.VehicleMatchingService;
import com.dortavik.raas.matching.service.VehicleService;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class OrderMatchingServiceImpl implements OrderMatchingService {

  private final OrderMatchingRepository orderMatchingRepository;
  private final VehicleMatchingService vehicleMatchingService;
  private final VehicleService vehicleService;
  private final ExternalService externalService;

  /**
   * Locked on the vehicle number (args[1]), not the order id. The caller,
   * MatchingEngineImpl.matchOrder, declares the order-id lock.
   */
  @Override
  @Locks({@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[1]}")})
  @Transactional
  public void matchOrderWithVehicle(String orderBookingId, String vehicleNumber) {
    OrderMatching orderMatching = orderMatchingRepository
        .findByOrderBookingIdAndIsActiveIsTrue(orderBookingId)
        .orElseThrow(() -> new RaasMatchingException("Invalid order id"));
    // Only a PENDING_MATCH order can be proposed; any other status throws, and the transaction
    // rolls back.
    if (PENDING_MATCH.equals(orderMatching.getStatus())) {
      // The status is set before the supplier lookup and proposal insert. If either of those
      // throws, the rollback keeps this status change from being committed.
      orderMatching.setStatus(PENDING_CONFIRMATION);
      String supplierId = externalService.getSupplierId(vehicleNumber);
      vehicleMatchingService.createMatching(orderBookingId, vehicleNumber, supplierId);
    } else {
      log.error("Order {} is in status {}, cannot match", orderBookingId,
          orderMatching.getStatus());
      throw new RaasMatchingException("Order not available for matching");
    }
  }

  @Override
  @Transactional
  @Locks({@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"),
      @Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].vehicleNumber}")})
  public void updateMatching(MatchingFeedbackDto matchingFeedbackDto) {
    OrderMatching orderMatching = orderMatchingRepository
        .findByOrderBookingIdAndIsActiveIsTrue(
            matchingFeedbackDto.getOrderBookingId()).orElseThrow(
            () -> new RaasMatchingException("Invalid order id"));

    Optional<VehicleMatching> vehicleMatching = vehicleMatchingService
        .getByOrderAndVehicleAndStatus(
            matchingFeedbackDto.getOrderBookingId(), matchingFeedbackDto.getVehicleNumber(),
            VehicleMatchingStatus.PENDING);

    // Feedback counts only for a PENDING proposal for this exact order and vehicle that
    // isExpired() does not report as expired. Anything else throws, so late feedback cannot change
    // the order.
    if (vehicleMatching.isPresent() && !vehicleMatching.get().isExpired()) {
      if (PENDING_CONFIRMATION.equals(orderMatching.getStatus())) {
        // isAccepted is a Boolean: true confirms and false rejects. Null matches neither branch,
        // so the call returns without changing anything.
        if (BooleanUtils.isTrue(matchingFeedbackDto.getIsAccepted())) {
          orderMatching.setStatus(VEHICLE_CONFIRMED);
          vehicleMatching.get().setStatus(VehicleMatchingStatus.ACCEPTED);
          // For example, feedback {order O1, vehicle V1, accepted} leaves O1 VEHICLE_CONFIRMED and
          // the proposal ACCEPTED, and assigns O1 to V1.
          vehicleService.assignNewOrder(vehicleMatching.get().getVehicleNumber(),
              vehicleMatching.get().getOrderBookingId());
        } else if (BooleanUtils.isFalse(matchingFeedbackDto.getIsAccepted())) {
          // Returning the order to PENDING_MATCH lets matchOrderWithVehicle accept it again. The
          // remarks are kept on the rejected proposal, and the rejecting vehicle gets
          // giveVehicleABreak.
          orderMatching.setStatus(PENDING_MATCH);
          vehicleMatching.get().setStatus(VehicleMatchingStatus.REJECTED);
          vehicleMatching.get().setRemarks(matchingFeedbackDto.getRemarks());
          vehicleService.giveVehicleABreak(matchingFeedbackDto.getVehicleNumber());
        }
      } else {
        log.error("Order {} is in status {}, cannot match", matchingFeedbackDto,
            orderMatching.getStatus());
        throw new RaasMatchingException("Order not available for confirmation");
      }
    } else {
      log.error("No pending matching found for {}", matchingFeedbackDto);
      throw new RaasMatchingException("No pending request found");
    }
  }

  @Override
  @Locks({@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0]}")})
  @Transactional
  public void cancelOrder(String orderBookingId) {
    // Null, empty or whitespace ids are rejected before any lookup.
    if (StringUtils.isBlank(orderBookingId)) {
      throw new RaasMatchingException("Invalid order booking id " + orderBookingId);
    }
    Optional<OrderMatching> order = orderMatchingRepository
        .findByOrderBookingIdAndIsActiveIsTrue(orderBookingId);
    // CANCELLED is set whatever the current status, including VEHICLE_CONFIRMED, and then the
    // order's proposals are cancelled. An unknown or inactive id throws.
    if (order.isPresent()) {
      order.get().setStatus(CANCELLED);
      vehicleMatchingService.cancelVehicleMatchingByOrderId(orderBookingId);
    } else {
      throw new RaasMatchingException("Invalid order id " + orderBookingId);
    }
  }
}
