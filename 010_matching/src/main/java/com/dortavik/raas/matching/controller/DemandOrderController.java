/*
 * Exposes the HTTP endpoints for creating and cancelling demand orders. save/demandOrder hands
 * each request to OrderService.createOrder as a communication-layer DTO and answers every booking
 * id with PENDING_MATCH. cancel/demandOrder forwards the booking id to
 * OrderMatchingService.cancelOrder and answers REQUEST_CANCELLED.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.communication.dto.order.matching.DemandOrderRequestDTO;
import com.dortavik.raas.matching.dtos.DemandOrderDto;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.OrderMatchResponseDto;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.service.OrderMatchingService;
import com.dortavik.raas.matching.service.OrderService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DemandOrderController  {
  private static final Logger log = LoggerFactory.getLogger(DemandOrderController.class);

  @Autowired
  OrderService orderService;

  @Autowired
  OrderMatchingService orderMatchingService;

  @RequestMapping(value = "save/demandOrder", method = RequestMethod.POST)
  public GenericResponseDto<List<OrderMatchResponseDto>> saveDemandOrder(
      @RequestBody List<DemandOrderRequestDto> demandOrderRequestDtos) {
    // Orders are created one at a time, so if createOrder throws partway, the orders before it
    // stay created and the caller gets no response list.
    for (DemandOrderRequestDto order : demandOrderRequestDtos) {
      // The constructor is positional, so these seven values must stay in the order
      // DemandOrderRequestDTO declares its parameters.
      orderService.createOrder(new DemandOrderRequestDTO(order.getOrderBookingId(),
          order.getSourceConsignorAddressId(), order.getDestinationConsignorAddressId(),
          order.getLoadingTime(), order.getSourceConsignorLaneCode(),
          order.getDestinationConsignorLaneCode(), order.getVehicleTypeId()));
    }
    List<OrderMatchResponseDto> orderMatchResponseDtos = new ArrayList<>();
    // The response is built from the request list, not from what createOrder returned, so each
    // order is reported as PENDING_MATCH in the order it was sent.
    for (DemandOrderRequestDto createOrderMatchRequestDto : demandOrderRequestDtos) {
      orderMatchResponseDtos.add(OrderMatchResponseDto.builder()
          .matchingStatusEnum(MatchingStatusEnum.PENDING_MATCH)
          .orderBookingId(createOrderMatchRequestDto.getOrderBookingId())
          .build());
    }
    log.info(String.format("%s : %s : %s : %s", this.getClass().getName(),
        "saveDemandOrder", "OrderCount", orderMatchResponseDtos.size()));
    return new GenericResponseDto<>(orderMatchResponseDtos);
  }

  @RequestMapping(value = "cancel/demandOrder", method = RequestMethod.POST)
  public GenericResponseDto<OrderMatchResponseDto> cancelDemandOrder(
      @RequestBody DemandOrderDto demandOrderDto) {
    log.info(String.format(
        "%s : %s : %s",
        this.getClass().getName(),
        "cancelDemandOrder",
        demandOrderDto));
    orderMatchingService.cancelOrder(demandOrderDto.getOrderBookingId());
    // REQUEST_CANCELLED is returned whenever cancelOrder returns without throwing, whatever state
    // the order was in.
    return new GenericResponseDto<>(new OrderMatchResponseDto(demandOrderDto.getOrderBookingId(),
        MatchingStatusEnum.REQUEST_CANCELLED));
  }
}
