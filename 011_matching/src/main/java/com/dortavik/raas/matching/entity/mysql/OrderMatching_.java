/*
 * Static JPA metamodel for the order matching entity; the persistence provider fills each
 * attribute when the persistence unit starts, and criteria queries use them to name columns by
 * typed attribute instead of by string.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderMatching.class)
public abstract class OrderMatching_ extends BaseEntity_ {
  
  /**
   * Names and value types must match the entity's fields, or the provider cannot bind them.
   */
  public static volatile SingularAttribute<OrderMatching, String> orderBookingId;
  public static volatile SingularAttribute<OrderMatching, String> sourceLaneCode;
  public static volatile SingularAttribute<OrderMatching, String> destinationLaneCode;
  public static volatile SingularAttribute<OrderMatching, Integer> sourceConsignorAddressId;
  public static volatile SingularAttribute<OrderMatching, Integer> destinationConsignorAddressId;
  public static volatile SingularAttribute<OrderMatching, Integer> vehicleType;
  public static volatile SingularAttribute<OrderMatching, Long> loadingTime;
  public static volatile SingularAttribute<OrderMatching, OrderMatchingStatus> status;
}
