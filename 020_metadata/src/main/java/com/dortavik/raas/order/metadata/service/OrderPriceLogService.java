/*
 * Contract that builds an OrderPriceLog from a booking id, a price id and a from string, and saves
 * a batch of logs in one call.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.order.metadata.entity.order.OrderPriceLog;

import java.util.List;

public interface OrderPriceLogService {

  OrderPriceLog generatePriceLog(String orderBookingId, Integer orderPriceId, String from);

  void saveAll(List<OrderPriceLog> orderPriceLogs);
}
