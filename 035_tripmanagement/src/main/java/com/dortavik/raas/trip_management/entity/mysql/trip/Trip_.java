/*
 * JPA static metamodel for Trip. The provider assigns each static attribute when the persistence
 * unit starts, after which Criteria queries reference Trip's columns through these typed handles
 * instead of string names.
 */
package com.dortavik.raas.trip_management.entity.mysql.trip;

import com.dortavik.raas.trip_management.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Trip.class)
public abstract class Trip_ extends BaseAuditableEntity_ {

  /**
   * Attribute names and types must match Trip's fields exactly, for example BigDecimal here and
   * Integer for systemTAT, or the provider cannot bind them.
   */
  public static volatile SingularAttribute<Trip, BigDecimal> systemDistance;
  public static volatile SingularAttribute<Trip, String> code;
  public static volatile SingularAttribute<Trip, String> supplierId;
  public static volatile SingularAttribute<Trip, String> destinationWarehouseId;
  public static volatile SingularAttribute<Trip, String> orderId;
  public static volatile SingularAttribute<Trip, String> originWarehouseId;
  public static volatile SingularAttribute<Trip, String> primaryPilotId;
  public static volatile SingularAttribute<Trip, String> relaySectionList;
  public static volatile SingularAttribute<Trip, String> tripSectionList;
  public static volatile SingularAttribute<Trip, String> destinationCode;
  /**
   * Written as systemTAT with capitals to match Trip's field, while the parallel actualTat uses
   * lower case.
   */
  public static volatile SingularAttribute<Trip, Integer> systemTAT;
  public static volatile SingularAttribute<Trip, String> clientCode;
  public static volatile SingularAttribute<Trip, String> vehicleNumber;
  public static volatile SingularAttribute<Trip, String> originCode;
  public static volatile SingularAttribute<Trip, BigDecimal> actualDistance;
  public static volatile SingularAttribute<Trip, Integer> actualTat;
  /**
   * Typed as TripStatus, so predicates compare against enum constants and the provider converts
   * them to the stored names.
   */
  public static volatile SingularAttribute<Trip, TripStatus> status;

}
