/*
 * Static metamodel for DemandOrderEntity. It extends BaseEntity_, so the inherited active flag and
 * timestamps are reachable as well. The JPA provider assigns each attribute at startup. Criteria
 * queries use them to name fields such as matchingStatus or orderBookingId with checked types, so
 * a renamed entity field must be renamed here too.
 */
package com.dortavik.raas.matching.entity.mysql.demandorder;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DemandOrderEntity.class)
public abstract class DemandOrderEntity_ extends BaseEntity_ {

  public static volatile SingularAttribute<DemandOrderEntity, Long> loadingTime;
  public static volatile SingularAttribute<DemandOrderEntity, String> orderBookingId;
  public static volatile SingularAttribute<DemandOrderEntity, Long> id;
  public static volatile SingularAttribute<DemandOrderEntity, String> destinationLaneCode;
  public static volatile SingularAttribute<DemandOrderEntity, Integer> destinationConsignorAddressId;
  public static volatile SingularAttribute<DemandOrderEntity, String> sourceLaneCode;
  public static volatile SingularAttribute<DemandOrderEntity, Integer> vehicleType;
  public static volatile SingularAttribute<DemandOrderEntity, Integer> matchingStatus;
  public static volatile SingularAttribute<DemandOrderEntity, Integer> sourceConsignorAddressId;
}
