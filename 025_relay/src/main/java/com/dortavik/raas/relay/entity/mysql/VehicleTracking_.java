/*
 * JPA static metamodel for vehicle tracking. It exposes each mapped column and both relay section
 * links as typed handles that the persistence provider assigns at startup, and Criteria queries
 * use these handles for filters and joins.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VehicleTracking.class)
public abstract class VehicleTracking_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<VehicleTracking, Double> remainingDistance;
	/**
	 * Typed to the section entity, so queries can join through this handle or compare it with a
	 * section instance.
	 */
	public static volatile SingularAttribute<VehicleTracking, RelaySection> upcomingRelaySection;
	public static volatile SingularAttribute<VehicleTracking, Long> lastLocationUpdatedAt;
	public static volatile SingularAttribute<VehicleTracking, Double> latitude;
	public static volatile SingularAttribute<VehicleTracking, String> primaryPilot;
	public static volatile SingularAttribute<VehicleTracking, String> vehicleNumber;
	/**
	 * Matches the Integer field that the entity's callbacks default to 100.
	 */
	public static volatile SingularAttribute<VehicleTracking, Integer> lastUpdatedByPriority;
	public static volatile SingularAttribute<VehicleTracking, RelaySection> currentRelaySection;
	public static volatile SingularAttribute<VehicleTracking, Double> longitude;

}
