/*
 * cancelOrder and expireOrder take the same OrderCancelRequest and return the same response type.
 * saveCancellationInfo records a cancellation for a user and booking id and returns the resulting
 * OrderCancellationInfo.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.response.OrderCancelResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderCancellationInfo;

public interface OrderCancellationService {
    OrderCancelResponseDto cancelOrder(OrderCancelRequest dto);

    OrderCancelResponseDto expireOrder(OrderCancelRequest dto);

    OrderCancellationInfo saveCancellationInfo(String userId, String orderBookingId);
}
