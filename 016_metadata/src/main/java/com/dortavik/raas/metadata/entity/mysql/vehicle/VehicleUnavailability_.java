/*
 * Static JPA metamodel for VehicleUnavailability. The persistence provider assigns these static
 * attributes at startup, so criteria queries can refer to startTime, endTime and vehicle with
 * checked types.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VehicleUnavailability.class)
public abstract class VehicleUnavailability_ extends BaseEntity_{
    public static volatile SingularAttribute<VehicleUnavailability, Long> startTime;
    public static volatile SingularAttribute<VehicleUnavailability, Long> endTime;
    public static volatile SingularAttribute<VehicleUnavailability, Vehicle> vehicle;
}
