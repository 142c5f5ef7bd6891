/*
 * Static metamodel for ConsignorAddress. consignorSpocs is a SetAttribute for collection joins,
 * and consignor is a singular path back to Consignor.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignorAddress.class)
public abstract class ConsignorAddress_ extends BaseEntity_ {
  /**
   * A Criteria join through this set yields one result row for each spoc unless the query is made
   * distinct.
   */
  public static volatile SetAttribute<ConsignorAddress, ConsignorSpoc> consignorSpocs;
  public static volatile SingularAttribute<ConsignorAddress, Address> address;
  public static volatile SingularAttribute<ConsignorAddress, String> name;
  public static volatile SingularAttribute<ConsignorAddress, ShippingPointEnum> shippingType;
  public static volatile SingularAttribute<ConsignorAddress, String> label;
  public static volatile SingularAttribute<ConsignorAddress, String> gstin;
  public static volatile SingularAttribute<ConsignorAddress, Consignor> consignor;
}
