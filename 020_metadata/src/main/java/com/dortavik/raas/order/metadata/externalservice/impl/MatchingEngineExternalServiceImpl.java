/*
 * Connects order metadata to the demand matching client. Request DTOs are copied field by field
 * into DemandOrderRequestDto and sent through DemandMatchingService. The replies are copied back
 * into CreateOrderMatchResponseDto, keeping only booking id and matching status. If a submission
 * fails, the booking ids are recorded through MatchingService.saveFailedRequest and null is
 * returned. If a cancel fails, it is rethrown as RaasOrderMetadataException.
 */
package com.dortavik.raas.order.metadata.externalservice.impl;

import com.dortavik.raas.matching.client.service.DemandMatchingService;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.OrderMatchResponseDto;
import com.dortavik.raas.order.metadata.dto.CreateOrderMatchRequestDto;
import com.dortavik.raas.order.metadata.dto.CreateOrderMatchResponseDto;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.externalservice.MatchingEngineExternalService;
import com.dortavik.raas.order.metadata.service.MatchingService;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchingEngineExternalServiceImpl implements MatchingEngineExternalService {

    private static final Logger log = LoggerFactory.getLogger(MatchingEngineExternalServiceImpl.class);

    @Autowired
    private DemandMatchingService demandMatchingService;

    /**
     * In this class, used only to record the booking ids of submissions that failed.
     */
    @Autowired
    private MatchingService matchingService;

    @Override
    public List<CreateOrderMatchResponseDto> matching(List<CreateOrderMatchRequestDto> matchRequestDtos) {
        try {
            // create runs inside the try, so an exception while building the requests is handled
            // the same way as one from the matching service.
            List<OrderMatchResponseDto> matchResponseDTO = demandMatchingService.saveDemandOrder(create(matchRequestDtos));
            return convert(matchResponseDTO);

        } catch (Exception ex) {
            log.error("Exception occured while sending request to matching service", ex);
            // Ids come from the input list because no reply exists. The whole batch is recorded as
            // failed, even if the service might have accepted part of it.
            List<String> orderBookingId = matchRequestDtos.stream().map(x -> x.getOrderBookingId()).collect(Collectors.toList());
            matchingService.saveFailedRequest(orderBookingId);

            // Callers must treat a null return as the failure signal; an empty list instead means
            // the service replied with no entries.
            return null;
        }
    }

    /**
     * Maps requests one to one in list order; fields not copied here are left as the builder
     * leaves them.
     */
    private List<DemandOrderRequestDto> create(List<CreateOrderMatchRequestDto> matchRequestDtos) {
        return matchRequestDtos.stream()
                .map(request -> DemandOrderRequestDto.builder()
                        .orderBookingId(request.getOrderBookingId())
                        .sourceConsignorAddressId(request.getSourceConsignorAddressId())
                        .destinationConsignorAddressId(request.getDestinationConsignorAddressId())
                        .loadingTime(request.getLoadingTime())
                        .sourceConsignorLaneCode(request.getSourceConsignorLaneCode())
                        .destinationConsignorLaneCode(request.getDestinationConsignorLaneCode())
                        .vehicleTypeId(request.getVehicleTypeId())
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * Length and order follow the service's reply, not the request list, so results should be
     * matched by booking id.
     */
    private List<CreateOrderMatchResponseDto> convert(List<OrderMatchResponseDto> matchResponseDTO) {
        return matchResponseDTO.stream()
                .map(x -> CreateOrderMatchResponseDto.builder()
                        .orderBookingId(x.getOrderBookingId())
                        .matchingStatusEnum(x.getMatchingStatusEnum())
                        .build())
                .collect(Collectors.toList());
    }

    @Override
    public CreateOrderMatchResponseDto cancelMatching(String orderBookingId) {
        try {
            // Uses the single-object convert overload; a null reply throws inside the try and ends
            // in the same exception.
            return convert(demandMatchingService.cancelDemandOrder(orderBookingId));
        } catch (Exception ex) {
            log.error("Error occured while cancelling demand");
            // The caught exception is not passed on, so callers see only this fixed message.
            throw new RaasOrderMetadataException("Not able to cancel demand");
        }
    }

    private CreateOrderMatchResponseDto convert(OrderMatchResponseDto matchResponseDTO) {
        return CreateOrderMatchResponseDto.builder()
                .orderBookingId(matchResponseDTO.getOrderBookingId())
                .matchingStatusEnum(matchResponseDTO.getMatchingStatusEnum())
                .build();
    }
}
