/*
 * Spring Data CRUD repository for OrderMatchingLog rows keyed by Long, adding one derived lookup.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.order.metadata.entity.order.OrderMatchingLog;

import org.springframework.data.repository.CrudRepository;

public interface OrderMatchingLogRepository extends CrudRepository<OrderMatchingLog, Long> {

  /**
   * The query is derived from the method name and requires isActive to be true. It returns null
   * when no row matches and throws when more than one matches.
   */
  OrderMatchingLog findByOrderBookingIdAndMatchingStatusAndIsActiveIsTrue(String orderBookingId,
      MatchingStatusEnum matchingStatusEnum);
}
