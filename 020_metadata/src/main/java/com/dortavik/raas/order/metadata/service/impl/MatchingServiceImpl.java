/*
 * Applies matching-engine outcomes to orders and logs failed matching requests. The
 * VehicleConfirmationDTO overload always moves the loaded order to IN_TRANSIT, while the
 * MatchingFeedbackDto overload does so only for VEHICLE_CONFIRMED and otherwise just acknowledges.
 * Both overloads run in a transaction that rolls back on any exception, under a lock keyed by the
 * first argument's orderBookingId. saveFailedRequest writes one OrderMatchingLog with
 * REQUEST_FAILED per booking id.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.communication.dto.order.matching.VehicleConfirmationDTO;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.order.metadata.dto.response.MatchingFeedbackResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.entity.order.OrderMatchingLog;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.repository.mysql.OrderMatchingLogRepository;
import com.dortavik.raas.order.metadata.service.MatchingService;
import com.dortavik.raas.order.metadata.service.OrderService;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor(onConstructor = @__({@Autowired}))
public class MatchingServiceImpl implements MatchingService {

  private static final Logger log = LoggerFactory.getLogger(MatchingServiceImpl.class);

  private final OrderService orderService;

  private final OrderMatchingLogRepository orderMatchingLogRepository;

  // rollbackFor = Exception.class rolls back on checked exceptions as well, and the lock key
  // expression reads orderBookingId from the first argument, so calls for the same order share one
  // lock key.
  @Transactional(rollbackFor = Exception.class)
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  @Override
  public void updateMatchingResponse(VehicleConfirmationDTO vehicleConfirmationDTO) {

    OrderDetail order = orderService.validateAndGetOrderByBookingId(vehicleConfirmationDTO.getOrderBookingId());
    // A missing order ends the call with RaasOrderMetadataException, which the rollbackFor setting
    // turns into a rollback.
    if (order == null) {
      throw new RaasOrderMetadataException("No such order exist");
    }
    markOrderInProgress(order);
  }

  /**
   * A confirmed vehicle moves the order in transit, as the confirmation event does; any other
   * status is only acknowledged.
   */
  @Transactional(rollbackFor = Exception.class)
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  @Override
  public MatchingFeedbackResponseDto updateMatchingResponse(MatchingFeedbackDto matchingFeedbackDto) {
    OrderDetail order = orderService.validateAndGetOrderByBookingId(matchingFeedbackDto.getOrderBookingId());
    // The enum constant is the receiver of equals, so a null status falls through to the
    // acknowledged branch instead of throwing.
    if (MatchingStatusEnum.VEHICLE_CONFIRMED.equals(matchingFeedbackDto.getMatchingStatusEnum())) {
      markOrderInProgress(order);
      return MatchingFeedbackResponseDto.builder().responseEnum(ResponseEnum.SUCCESS).build();
    }
    return MatchingFeedbackResponseDto.builder().responseEnum(ResponseEnum.ACKNOWLEDGED).build();
  }

  /**
   * Logs each order whose request to the matching engine failed.
   */
  @Override
  public void saveFailedRequest(List<String> orderBookingIds) {
    // Each id becomes its own entry, duplicates included, and all are written in one saveAll call;
    // an empty list passes an empty batch.
    orderMatchingLogRepository.saveAll(orderBookingIds.stream()
        .map(id -> OrderMatchingLog.builder().orderBookingId(id)
            .matchingStatus(MatchingStatusEnum.REQUEST_FAILED).build())
        .collect(Collectors.toList()));
  }

  /**
   * Mark order in transit after matching is done
   * @param order the matched order
   */
  private void markOrderInProgress(OrderDetail order) {
        // The status change and its save are done together by OrderService, inside the caller's
        // transaction and lock.
        orderService.updateOrderStatusAndSave(order, OrderStatusEnum.IN_TRANSIT);
  }

}
