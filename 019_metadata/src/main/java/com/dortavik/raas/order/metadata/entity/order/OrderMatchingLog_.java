/*
 * Static JPA metamodel for OrderMatchingLog, letting Criteria queries refer to its attributes with
 * type checking instead of string names.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderMatchingLog.class)
public abstract class OrderMatchingLog_ extends BaseEntity_ {

  /**
   * Left null until the persistence provider assigns it; volatile makes that assignment visible
   * across threads.
   */
  public static volatile SingularAttribute<OrderMatchingLog, String> orderBookingId;
  public static volatile SingularAttribute<OrderMatchingLog, String> vehicleNumber;
  public static volatile SingularAttribute<OrderMatchingLog, MatchingStatusEnum> matchingStatus;

}
