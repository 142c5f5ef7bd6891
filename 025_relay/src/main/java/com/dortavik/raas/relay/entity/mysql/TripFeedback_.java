/*
 * JPA static metamodel for trip feedback, giving Criteria queries typed handles that the
 * persistence provider fills at startup.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TripFeedback.class)
public abstract class TripFeedback_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<TripFeedback, String> feedback;
	public static volatile SingularAttribute<TripFeedback, String> tripId;
	/**
	 * Typed as Boolean, matching the nullable entity field.
	 */
	public static volatile SingularAttribute<TripFeedback, Boolean> isResolved;
	public static volatile SingularAttribute<TripFeedback, String> pilotId;

}
