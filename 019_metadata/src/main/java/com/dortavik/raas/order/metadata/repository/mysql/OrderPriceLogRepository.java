/*
 * Spring Data repository for OrderPriceLog, looked up by booking id.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderPriceLog;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderPriceLogRepository extends CrudRepository<OrderPriceLog, Long> {
  /**
   * Single result, so null when no row matches and an exception when several active rows match.
   */
  OrderPriceLog findByOrderBookingIdAndIsActiveIsTrue(String orderBookingId);

}
