/*
 * Static JPA metamodel giving typed attributes for criteria queries on the vehicle matching
 * entity; inherited columns sit in its superclass.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VehicleMatching.class)
public abstract class VehicleMatching_ extends BaseAuditableEntity_ {
  
  public static volatile SingularAttribute<VehicleMatching, String> orderBookingId;
  public static volatile SingularAttribute<VehicleMatching, String> vehicleNumber;
  public static volatile SingularAttribute<VehicleMatching, Long> expiryTimestamp;
  /**
   * Typed to the status enum, so criteria comparisons take constants.
   */
  public static volatile SingularAttribute<VehicleMatching, VehicleMatchingStatus> status;
}
