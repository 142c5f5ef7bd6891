/*
 * Supplies the order matchings that MatchingScheduler tries on each pass, and creates orders from
 * demand order requests.
 */
package com.dortavik.raas.matching.service;

import com.dortavik.raas.communication.dto.order.matching.DemandOrderRequestDTO;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;

import java.util.List;

public interface OrderService {

  List<OrderMatching> getUnmatchedOrdersAndExpirePendingRequests();

  void createOrder(DemandOrderRequestDTO demandOrderRequestDTO);
}
