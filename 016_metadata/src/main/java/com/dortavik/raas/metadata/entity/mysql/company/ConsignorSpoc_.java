/*
 * Typed JPA metamodel for ConsignorSpoc, whose static attributes the persistence provider fills at
 * startup for use in Criteria queries.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignorSpoc.class)
public abstract class ConsignorSpoc_ extends BaseEntity_ {
  public static volatile SingularAttribute<ConsignorSpoc, ConsignorAddress> consignorAddress;
  public static volatile SingularAttribute<ConsignorSpoc, String> phone;
  public static volatile SingularAttribute<ConsignorSpoc, String> name;
  /**
   * The address appears both as an association and as a plain Integer id, so queries can filter by
   * the id without a join.
   */
  public static volatile SingularAttribute<ConsignorSpoc, Integer> consignorAddressId;
}
