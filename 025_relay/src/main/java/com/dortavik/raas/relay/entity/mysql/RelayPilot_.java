/*
 * JPA static metamodel for the pilot entity. The persistence provider assigns each static field
 * when the persistence unit starts, and Criteria queries use the fields as typed attribute
 * handles. A renamed or retyped entity field must be matched here, or queries built on that handle
 * fail.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Extending the base metamodel makes the inherited audit attributes reachable through this class
 * too.
 */
@StaticMetamodel(RelayPilot.class)
public abstract class RelayPilot_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<RelayPilot, String> s3Image;
	public static volatile SingularAttribute<RelayPilot, Long> nextAvailableTimestamp;
	public static volatile SingularAttribute<RelayPilot, String> homeNode;
	public static volatile SingularAttribute<RelayPilot, String> phone;
	public static volatile SingularAttribute<RelayPilot, String> name;
	public static volatile SingularAttribute<RelayPilot, String> currentNode;
	public static volatile SingularAttribute<RelayPilot, Double> rating;
	public static volatile SingularAttribute<RelayPilot, String> licenseNumber;
	public static volatile SingularAttribute<RelayPilot, String> language;
	public static volatile SingularAttribute<RelayPilot, String> email;
	public static volatile SingularAttribute<RelayPilot, String> pilotId;
	public static volatile SingularAttribute<RelayPilot, Boolean> inTransit;

}
