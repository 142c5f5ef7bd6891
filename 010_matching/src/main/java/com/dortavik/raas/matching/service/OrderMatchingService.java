/*
 * Moves an order matching through its lifecycle: propose a vehicle, apply accept/reject feedback,
 * or cancel.
 */
package com.dortavik.raas.matching.service;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;

public interface OrderMatchingService {

  void matchOrderWithVehicle(String orderId, String vehicleNumber);

  void updateMatching(MatchingFeedbackDto matchingFeedbackDto);

  void cancelOrder(String orderBookingId);
}
