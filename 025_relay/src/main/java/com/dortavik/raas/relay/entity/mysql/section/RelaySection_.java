/*
 * Metamodel of RelaySection for typed Criteria queries. pilotTrips is a ListAttribute, so queries
 * join through it to reach PilotTrip_ attributes, while the other fields are single-valued section
 * columns. The JPA provider assigns them at startup.
 */
package com.dortavik.raas.relay.entity.mysql.section;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RelaySection.class)
public abstract class RelaySection_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<RelaySection, Integer> sequence;
	public static volatile SingularAttribute<RelaySection, String> destinationCode;
	public static volatile SingularAttribute<RelaySection, String> vehicleNumber;
	public static volatile SingularAttribute<RelaySection, String> tripId;
	public static volatile SingularAttribute<RelaySection, String> originCode;
	public static volatile SingularAttribute<RelaySection, Integer> ratingByPrimary;
	public static volatile ListAttribute<RelaySection, PilotTrip> pilotTrips;
	public static volatile SingularAttribute<RelaySection, Integer> ratingByRelay;

}
