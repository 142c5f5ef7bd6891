/*
 * Implements the matching calls by delegating to the injected SupplyMatchingService and passing
 * each client response through CommonUtils.handleResponse before returning its value. Only
 * sendFeedBack transforms its input. It maps the supply-side VehicleFeedbackEnum to a
 * MatchingStatusEnum and packs that status, with the order id and truck number, into a
 * MatchingFeedbackDto.
 */
package com.dortavik.raas.supply.external.service.impl;

import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.supply.external.service.ExternalMatchingService;
import com.dortavik.raas.supply.external.service.utils.CommonUtils;
import com.telrenor.athena.transport.exception.TransportException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExternalMatchingServiceImpl implements ExternalMatchingService {

  private static final Logger log = LoggerFactory.getLogger(ExternalMatchingServiceImpl.class);

  @Autowired
  private SupplyMatchingService supplyMatchingService;

  @Override
  public void sendFeedBack(AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto)
      throws TransportException {
    // The mapping runs before the remote call so the DTO carries the matching side's status; a
    // null feedback enum makes the switch throw NullPointerException before anything is sent.
    MatchingStatusEnum matchingStatusEnum = vehicleFeedbackEnumToMatchingStatusEnum(
        acceptanceRequestFeedbackDto.getVehicleFeedbackEnum());
    // Field names change between the two sides: orderId becomes orderBookingId and truckNo becomes
    // vehicleNumber.
    MatchingFeedbackDto matchingFeedbackDto = MatchingFeedbackDto.builder()
        .orderBookingId(acceptanceRequestFeedbackDto.getOrderId())
        .vehicleNumber(acceptanceRequestFeedbackDto.getTruckNo())
        .matchingStatusEnum(matchingStatusEnum).build();
    // The value returned by handleResponse is discarded, so the call is made only for its effect.
    CommonUtils.handleResponse(supplyMatchingService.matchingFeedback(matchingFeedbackDto));
  }

  @Override
  public VehicleMatchingDTO getLatestMatchingByOrder(String orderId) throws TransportException {
    return CommonUtils.handleResponse(supplyMatchingService.getLatestMatchingByOrder(orderId));
  }

  @Override
  public PaginatedResponse<VehicleMatchingDTO> getPendingMatchingBySupplier(String supplierId,
      Integer page, Integer size) throws TransportException {
    // Page and size are forwarded unchanged, so any defaulting or null handling is left to the
    // matching client.
    return CommonUtils.handleResponse(
        supplyMatchingService.getPendingMatchingBySupplier(supplierId, page, size));
  }

  /**
   * Example: ACCEPTED maps to VEHICLE_CONFIRMED, REJECTED to REQUEST_REJECTED and EXPIRED to
   * REQUEST_EXPIRED. A constant outside these three, if any exists, returns null, and sendFeedBack
   * then sends null as the status.
   */
  private MatchingStatusEnum vehicleFeedbackEnumToMatchingStatusEnum(
      VehicleFeedbackEnum vehicleFeedbackEnum) {
    MatchingStatusEnum matchingStatusEnum;
    switch (vehicleFeedbackEnum) {
      case ACCEPTED:
        matchingStatusEnum = MatchingStatusEnum.VEHICLE_CONFIRMED;
        break;
      case REJECTED:
        matchingStatusEnum = MatchingStatusEnum.REQUEST_REJECTED;
        break;
      case EXPIRED:
        matchingStatusEnum = MatchingStatusEnum.REQUEST_EXPIRED;
        break;
      default:
        return null;
    }
    return matchingStatusEnum;
  }
}
