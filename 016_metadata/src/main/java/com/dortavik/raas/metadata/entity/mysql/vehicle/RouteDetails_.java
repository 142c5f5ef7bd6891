/*
 * Static JPA metamodel for RouteDetails, filled by the provider at startup. Criteria queries use
 * these attributes, such as the two Node references, to join origin and destination nodes by type.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RouteDetails.class)
public abstract class RouteDetails_ extends BaseEntity_ {
	public static volatile SingularAttribute<RouteDetails, Double> distance;
	public static volatile SingularAttribute<RouteDetails, Node> originNode;
	public static volatile SingularAttribute<RouteDetails, Long> tat;
	public static volatile SingularAttribute<RouteDetails, Node> destinationNode;
}
