/*
 * Stores price log entries for orders. generatePriceLog builds a base-rate entry through
 * OrderPriceLog.from, saves it and returns the saved entity, while saveAll writes a batch of
 * entries that are already built.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.raas.order.metadata.entity.order.OrderPriceLog;
import com.dortavik.raas.order.metadata.enums.PriceType;
import com.dortavik.raas.order.metadata.repository.mysql.OrderPriceLogRepository;
import com.dortavik.raas.order.metadata.service.OrderPriceLogService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderPriceLogServiceImpl implements OrderPriceLogService {
  private static final Logger log = LoggerFactory.getLogger(OrderPriceLogServiceImpl.class);
  @Autowired private OrderPriceLogRepository orderPriceLogRepository;

  @Override
  public OrderPriceLog generatePriceLog(
      String priceReferenceNo, Integer basePrice, String orderBookingId) {
    // The price type is fixed to BASE_RATE on this path; entries of any other type have to come in
    // through saveAll.
    OrderPriceLog orderPriceLog =
        OrderPriceLog.from(priceReferenceNo, basePrice, orderBookingId, PriceType.BASE_RATE);
    return orderPriceLogRepository.save(orderPriceLog);
  }

  /**
   * No type is forced here; each entry keeps the PriceType it was built with, and the whole list
   * is written in one repository call.
   */
  @Override
  public void saveAll(List<OrderPriceLog> orderPriceLogList) {
    orderPriceLogRepository.saveAll(orderPriceLogList);
  }
}
