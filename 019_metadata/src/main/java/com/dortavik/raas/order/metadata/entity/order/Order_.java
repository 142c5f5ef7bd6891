/*
 * Type-safe JPA static metamodel for the Order entity, used to build Criteria queries and
 * specifications without string attribute names. The JPA provider fills each static field when the
 * persistence unit starts, so the fields stay null until then. Shared attributes come from
 * BaseEntity_.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The provider matches each field to the Order attribute of the same name and type, so a rename on
 * either side must be made on both.
 */
@StaticMetamodel(Order.class)
public abstract class Order_ extends BaseEntity_ {

  /**
   * The fields are volatile so that the provider's assignment is seen by every thread that reads
   * them.
   */
  public static volatile SingularAttribute<Order, String> orderBookingId;
  public static volatile SingularAttribute<Order, Integer> companyId;
  public static volatile SingularAttribute<Order, Integer> userId;
  public static volatile SingularAttribute<Order, Integer> sourceConsignorAddressId;
  public static volatile SingularAttribute<Order, Integer> destinationConsignorAddressId;
  public static volatile SingularAttribute<Order, Integer> vehicleTypeId;
  public static volatile SingularAttribute<Order, Integer> vehicleLengthId;
  public static volatile SingularAttribute<Order, Integer> vehicleWeightId;
  public static volatile SingularAttribute<Order, Integer> materialTypeId;
  public static volatile SingularAttribute<Order, Integer> orderStatus;
  public static volatile SingularAttribute<Order, String> orderMetaDataBookingId;
  public static volatile SingularAttribute<Order, String> sourceConsignorLaneCode;
  public static volatile SingularAttribute<Order, String> destinationConsignorLaneCode;
  public static volatile SingularAttribute<Order, Long> loadingTime;
}
