/*
 * Spring Data repository for OrderTransaction, with the same active-row lookups by one order code
 * or a list of codes.
 */
package com.dortavik.raas.billing.repository.mysql;

import com.dortavik.raas.billing.entity.mysql.OrderTransaction;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface OrderTransactionRepository extends CrudRepository<OrderTransaction, Long> {

  /**
   * The Optional return expects at most one active transaction per order code.
   */
  Optional<OrderTransaction> findByOrderCodeAndIsActiveIsTrue(String orderCode);

  List<OrderTransaction> findByOrderCodeInAndIsActiveIsTrue(List<String> orderCodeList);
}
