package com.dortavik.raas.supply.external.service.impl;

import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import com.dortavik.raas.supply.external.service.ExternalMatchingService;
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
    MatchingStatusEnum matchingStatusEnum = vehicleFeedbackEnumToMatchingStatusEnum(
        acceptanceRequestFeedbackDto.getVehicleFeedbackEnum());
    MatchingFeedbackDto matchingFeedbackDto = MatchingFeedbackDto.builder()
        .orderBookingId(acceptanceRequestFeedbackDto.getOrderId())
        .vehicleNumber(acceptanceRequestFeedbackDto.getTruckNo())
        .matchingStatusEnum(matchingStatusEnum).build();
    supplyMatchingService.matchingFeedback(matchingFeedbackDto);
  }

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
