/*
 * Static metamodel for MatchedVehicleEntity, filled by the JPA provider at startup. It gives
 * Criteria queries typed handles to the entity's columns, and to the inherited ones through
 * BaseEntity_.
 */
package com.dortavik.raas.matching.entity.mysql.matchedvehicle;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MatchedVehicleEntity.class)
public abstract class MatchedVehicleEntity_ extends BaseEntity_ {

  public static volatile SingularAttribute<MatchedVehicleEntity, String> orderBookingId;
  public static volatile SingularAttribute<MatchedVehicleEntity, String> vehicleNumber;
  public static volatile SingularAttribute<MatchedVehicleEntity, Long> id;
  public static volatile SingularAttribute<MatchedVehicleEntity, Integer> matchingStatus;
}
