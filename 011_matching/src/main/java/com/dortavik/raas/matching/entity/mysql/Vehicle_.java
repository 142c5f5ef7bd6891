/*
 * Static JPA metamodel for Vehicle: the persistence provider fills these attributes so Criteria
 * queries can refer to Vehicle's properties with checked types, while inherited attributes come
 * from BaseEntity_.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.trip_management.enums.TripStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Vehicle.class)
public abstract class Vehicle_ extends BaseEntity_ {

  /**
   * Each name and type here must match a Vehicle property for the attribute to be bound.
   */
  public static volatile SingularAttribute<Vehicle, TripStatus> tripStatus;

  public static volatile SingularAttribute<Vehicle, Boolean> isOnline;

  public static volatile SingularAttribute<Vehicle, Long> statusTimestamp;

  public static volatile SingularAttribute<Vehicle, Integer> destinationAddressId;

  public static volatile SingularAttribute<Vehicle, Long> nextAvailableTimestamp;

  public static volatile SingularAttribute<Vehicle, String> orderBookingId;

  public static volatile SingularAttribute<Vehicle, String> vehicleNumber;
}
