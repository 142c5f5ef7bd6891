/*
 * Contract for submitting orders to a matching engine as a batch that yields a list of results,
 * and for cancelling one by booking id.
 */
package com.dortavik.raas.order.metadata.externalservice;

import com.dortavik.raas.order.metadata.dto.CreateOrderMatchRequestDto;
import com.dortavik.raas.order.metadata.dto.CreateOrderMatchResponseDto;

import java.util.List;

public interface MatchingEngineExternalService {
    List<CreateOrderMatchResponseDto> matching(List<CreateOrderMatchRequestDto> createOrderMatchRequestDto);

    CreateOrderMatchResponseDto cancelMatching(String orderBookingId);
}
