/*
 * Typed JPA metamodel for Consignor; the persistence provider sets these static attributes at
 * startup, and Criteria queries use them in place of string field names.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Consignor.class)
public abstract class Consignor_ extends BaseEntity_ {
  public static volatile SingularAttribute<Consignor, String> consignorCode;
  /**
   * A set-valued attribute, so joining it in a Criteria query yields a SetJoin rather than a plain
   * Join.
   */
  public static volatile SetAttribute<Consignor, ConsignorAddress> consignorAddress;
  public static volatile SingularAttribute<Consignor, Company> company;
  public static volatile SingularAttribute<Consignor, String> consignorName;
}
