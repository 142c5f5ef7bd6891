/*
 * Spring Data repository for OrderBookCharge; each query is derived from its method name and
 * returns only rows whose isActive flag is true.
 */
package com.dortavik.raas.billing.repository.mysql;

import com.dortavik.raas.billing.entity.mysql.OrderBookCharge;
import com.dortavik.raas.billing.enums.ChargeStatus;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OrderBookChargeRepository extends CrudRepository<OrderBookCharge, Long> {

  List<OrderBookCharge> findByOrderCodeAndIsActiveIsTrue(String orderCode);

  List<OrderBookCharge> findByOrderCodeInAndIsActiveIsTrue(List<String> orderCodeList);

  /**
   * Finds active charges in the given status whose createdTimestamp is strictly below the
   * threshold.
   */
  List<OrderBookCharge>
      findByChargeStatusAndCreatedTimestampLessThanAndIsActiveIsTrue(
          ChargeStatus chargeStatus, Long timeThreshold);
}
