/*
 * Keeps demand orders and their active matched-vehicle records in step as orders are saved,
 * listed, confirmed, rejected, expired or cancelled. The save and update methods write through
 * DemandOrderRepository, and getLatestDemandOrders lists pending orders whose loading time falls
 * inside a window. updateMatchingFeedback loads the active match and the demand order for one
 * booking id and moves both to the status carried by the feedback. If that order was already
 * cancelled, it calls cancelMatchingRequest instead. cancelMatchingRequest either cancels a
 * pending order in place or sends the cancellation to supply and closes the active match.
 */
package com.dortavik.raas.matching.client.service.impl;

import com.dortavik.raas.matching.client.service.DemandOrderService;
import com.dortavik.raas.matching.client.service.ExternalService;
import com.dortavik.raas.matching.dtos.DemandOrderDto;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.entity.mysql.demandorder.DemandOrderEntity;
import com.dortavik.raas.matching.entity.mysql.matchedvehicle.MatchedVehicleEntity;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.repository.DemandOrderRepository;
import com.dortavik.raas.matching.repository.MatchedVehicleRepository;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DemandOrderServiceImpl implements DemandOrderService {
  private static final Logger log = LoggerFactory.getLogger(DemandOrderServiceImpl.class);

  /**
   * Field-injected by Spring; every method of this class reads or writes demand orders through
   * this repository.
   */
  @Autowired DemandOrderRepository demandOrderRepository;

  @Autowired MatchedVehicleRepository matchedVehicleRepository;

  /**
   * Used only when a vehicle is confirmed (to notify demand) and when an order that is not pending
   * is cancelled (to notify supply).
   */
  @Autowired ExternalService externalService;

  /**
   * Every request is converted before the single saveAll call, so if a conversion throws, this
   * method has stored nothing; an empty list reaches saveAll as an empty list.
   */
  @Override
  public void saveDemandOrders(List<DemandOrderRequestDto> demandOrderRequestDtos)
      throws RaasMatchingException {
    // map to entity
    List<DemandOrderEntity> demandOrderEntities = new ArrayList<>();
    for (DemandOrderRequestDto demandOrderRequestDto : demandOrderRequestDtos) {
      demandOrderEntities.add(DemandOrderEntity.convertDTOtoEntity(demandOrderRequestDto));
    }
    // save entity list
    demandOrderRepository.saveAll(demandOrderEntities);
    log.info(String.format("%s : %s : %s : %s", this.getClass().getName(), "saveDemandOrders",
        "Entities Saved",
        demandOrderEntities));
  }

  @Override
  public void saveDemandOrder(DemandOrderEntity demandOrderEntity) {
    log.info(String.format("%s : %s : %s : %s", this.getClass().getName(), "saveDemandOrders",
        "Entity Saved",
        demandOrderEntity));
    demandOrderRepository.save(demandOrderEntity);
  }

  /**
   * Passes the booking id and the raw status value to the repository's update method without
   * loading the entity here.
   */
  @Override
  public void updateDemandOrderByOrderId(String orderBookingId, Integer matchingStatus) {
    log.info(String.format("%s : %s : %s : %s", this.getClass().getName(), "saveDemandOrders",
        "Entitiy Updated",
        orderBookingId));
    demandOrderRepository.updateMatchingStatus(orderBookingId, matchingStatus);
  }

  @Override
  public List<DemandOrderEntity> getLatestDemandOrders(long fromTime, long toTime) {
    // toTime bounds loadingTime from above and fromTime from below, both inclusive, so fromTime
    // 1000 and toTime 2000 return pending orders loading at 1000 through 2000, oldest created
    // first; if fromTime is greater than toTime, nothing can match.
    return demandOrderRepository
        .findByLoadingTimeLessThanEqualAndLoadingTimeGreaterThanEqualAndMatchingStatusEqualsOrderByCreatedTimestamp(
            toTime,
            fromTime,
            MatchingStatusEnum.PENDING_MATCH.getValue());

  }

  /**
   * Applies supply-side feedback for one booking. The feedback only takes effect while an active
   * matched vehicle exists for that booking.
   */
  @Override
  public void updateMatchingFeedback(MatchingFeedbackDto matchingFeedbackDto)
      throws RaasMatchingException, TransportException {
    // Get the Active Supply from Matched Vehicle Collection
    MatchedVehicleEntity matchedVehicleEntity = matchedVehicleRepository
        .findByOrderBookingIdAndIsActive(matchingFeedbackDto.orderBookingId, true);
    // With no active match, for example after an earlier feedback has already closed it, the
    // feedback is logged and dropped and neither record changes.
    if (matchedVehicleEntity == null) {
      log.info(String
          .format("%s : %s : %s : %s", this.getClass().getName(), "updateMatchingFeedback",
              "matchedVehicleEntity is null", matchingFeedbackDto));
      return;
    }

    // Get the Active Order from Demand Order Collection
    DemandOrderEntity demandOrderEntity = demandOrderRepository
        .findByOrderBookingId(matchingFeedbackDto.orderBookingId);

    // Check if Already Cancelled
    if (demandOrderEntity.getMatchingStatus()
        .equals(MatchingStatusEnum.REQUEST_CANCELLED.getValue())) {
      // Send notification to Supply
      cancelMatchingRequest(DemandOrderDto.builder()
          .orderBookingId(demandOrderEntity.getOrderBookingId())
          .build());
      // The stored status is REQUEST_CANCELLED, not PENDING_MATCH, so the call above took its
      // supply branch: the cancellation went to supply and the active match was closed, and the
      // feedback itself is not applied.
      log.info(String
          .format("%s : %s : %s : %s", this.getClass().getName(), "updateMatchingFeedback",
              "Request Cancelled Already", matchingFeedbackDto));
      return;
    }

    // Each handled case sets isActive to false on the match, so a repeat of the same feedback
    // later finds no active match and stops at the null check; unlisted statuses fall to default
    // and change nothing, and a null status throws NullPointerException.
    switch (matchingFeedbackDto.matchingStatusEnum) {
      // The demand notification is sent only after both saves, so if it throws TransportException,
      // the order and the match are already stored as confirmed.
      case VEHICLE_CONFIRMED:
        // update demand Order entity
        demandOrderEntity.setMatchingStatus(MatchingStatusEnum.VEHICLE_CONFIRMED.getValue());
        demandOrderRepository.save(demandOrderEntity);
        // Update Matched Vehicle Entity
        matchedVehicleEntity.setIsActive(false);
        matchedVehicleEntity.setMatchingStatus(MatchingStatusEnum.VEHICLE_CONFIRMED.getValue());
        matchedVehicleRepository.save(matchedVehicleEntity);
        // Notification to demand
        externalService
            .sendNotificationToDemand(matchingFeedbackDto.getVehicleNumber(), matchingFeedbackDto
                .getOrderBookingId());
        log.info(String
            .format("%s : %s : %s : %s", this.getClass().getName(), "updateMatchingFeedback",
                "Notification sent to Demand", demandOrderEntity));
        break;
      // The order goes back to PENDING_MATCH, so a later getLatestDemandOrders window can pick it
      // up again; the match keeps REQUEST_EXPIRED as its outcome.
      case REQUEST_EXPIRED:
        // update Demand Order Entity
        demandOrderEntity.setMatchingStatus(MatchingStatusEnum.PENDING_MATCH.getValue());
        demandOrderRepository.save(demandOrderEntity);
        // update Matched Vehicle Entity
        matchedVehicleEntity.setIsActive(false);
        matchedVehicleEntity.setMatchingStatus(MatchingStatusEnum.REQUEST_EXPIRED.getValue());
        matchedVehicleRepository.save(matchedVehicleEntity);
        log.info(String
            .format("%s : %s : %s : %s", this.getClass().getName(), "updateMatchingFeedback",
                "Request Expired", demandOrderEntity));
        // No notification to Supply
        break;
      // Handled like expiry on the order side; only the status recorded on the closed match
      // differs.
      case REQUEST_REJECTED:
        // update Demand Order Entity
        demandOrderEntity.setMatchingStatus(MatchingStatusEnum.PENDING_MATCH.getValue());
        demandOrderRepository.save(demandOrderEntity);
        // update Matched Vehicle Entity
        matchedVehicleEntity.setIsActive(false);
        matchedVehicleEntity.setMatchingStatus(MatchingStatusEnum.REQUEST_REJECTED.getValue());
        matchedVehicleRepository.save(matchedVehicleEntity);
        log.info(String
            .format("%s : %s : %s : %s", this.getClass().getName(), "updateMatchingFeedback",
                "Request Rejected", demandOrderEntity));
        // No notification to Supply
        break;
      default:
        break;
    }
  }

  /**
   * Looks up the order by booking id; a PENDING_MATCH order needs only a local status change,
   * because no supply request is involved.
   */
  @Override
  public MatchingFeedbackDto cancelMatchingRequest(DemandOrderDto demandOrderDto) {
    DemandOrderEntity demandOrderEntity = demandOrderRepository
        .findByOrderBookingId(demandOrderDto.getOrderBookingId());

    if (demandOrderEntity.getMatchingStatus().equals(MatchingStatusEnum.PENDING_MATCH.getValue())) {
      // Update Status directly
      demandOrderEntity.setMatchingStatus(MatchingStatusEnum.REQUEST_CANCELLED.getValue());
      demandOrderRepository.save(demandOrderEntity);
      log.info(String
          .format("%s : %s : %s : %s", this.getClass().getName(), "cancelMatchingRequest",
              "Request Cancelled Directly", demandOrderEntity));
    } else {
      // Send cancellation Request to Supply
      externalService.sendCancellationRequestToSupply(demandOrderEntity.getOrderBookingId());
      // Supply is told first; then the active match, if one exists, is closed as cancelled, and
      // the demand order's own status is left as it is in this branch.
      MatchedVehicleEntity matchedVehicleEntity = matchedVehicleRepository
          .findByOrderBookingIdAndIsActive(demandOrderEntity.getOrderBookingId(), true);
      // Update Matched Vehicle Entity
      if (matchedVehicleEntity != null) {
        matchedVehicleEntity.setIsActive(false);
        matchedVehicleEntity.setMatchingStatus(MatchingStatusEnum.REQUEST_CANCELLED.getValue());
        matchedVehicleRepository.save(matchedVehicleEntity);
      }
      log.info(String
          .format("%s : %s : %s : %s", this.getClass().getName(), "cancelMatchingRequest",
              "Request Cancelled and Notified to Supply", demandOrderEntity));
    }
    // Both branches report REQUEST_CANCELLED for the booking, with the first constructor argument
    // left null.
    return new MatchingFeedbackDto(null, demandOrderEntity.getOrderBookingId(),
        MatchingStatusEnum.REQUEST_CANCELLED);
  }

}
