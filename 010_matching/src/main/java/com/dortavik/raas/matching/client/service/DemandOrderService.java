/*
 * Declares the demand-order operations that ScheduleMatching calls: windowed reads, saving an
 * entity and setting a matching status by booking id. It also declares feedback and cancellation
 * calls, and the feedback call can fail with either the matching or the transport exception.
 */
package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.dtos.DemandOrderDto;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.entity.mysql.demandorder.DemandOrderEntity;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.List;

public interface DemandOrderService {

  void saveDemandOrders(List<DemandOrderRequestDto> demandOrders) throws RaasMatchingException;

  void saveDemandOrder(DemandOrderEntity demandOrderEntity);

  void updateDemandOrderByOrderId(String orderBookingId, Integer matchingStatus);

  /**
   * Bounds are epoch milliseconds; ScheduleMatching passes windows measured forward from the
   * current time.
   */
  List<DemandOrderEntity> getLatestDemandOrders(long fromTime, long toTime);

  void updateMatchingFeedback(MatchingFeedbackDto matchingFeedbackDto)
      throws RaasMatchingException, TransportException;

  MatchingFeedbackDto cancelMatchingRequest(DemandOrderDto demandOrderDto);
}
