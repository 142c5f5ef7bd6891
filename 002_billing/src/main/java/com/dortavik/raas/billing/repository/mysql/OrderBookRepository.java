/*
 * Spring Data repository for OrderBook, with lookups by one order code or a list of codes, limited
 * to active rows.
 */
package com.dortavik.raas.billing.repository.mysql;

import com.dortavik.raas.billing.entity.mysql.OrderBook;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface OrderBookRepository extends CrudRepository<OrderBook, Long> {

  /**
   * Empty when no active book matches; Spring Data raises an error if several active rows match.
   */
  Optional<OrderBook> findByOrderCodeAndIsActiveIsTrue(String orderCode);

  List<OrderBook> findByOrderCodeInAndIsActiveIsTrue(List<String> orderCodeList);
}
