/*
 * Static JPA metamodel for OriginDestinationMapping, filled by the provider at startup for
 * type-safe Criteria queries.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OriginDestinationMapping.class)
public abstract class OriginDestinationMapping_ extends BaseEntity_ {
	public static volatile SingularAttribute<OriginDestinationMapping, String> route;
	public static volatile SingularAttribute<OriginDestinationMapping, Node> originNode;
	/**
	 * A ListAttribute rather than a SingularAttribute, so queries reach individual Vehicle rows by
	 * joining through it.
	 */
	public static volatile ListAttribute<OriginDestinationMapping, Vehicle> vehicles;
	public static volatile SingularAttribute<OriginDestinationMapping, String> relayPS;
	public static volatile SingularAttribute<OriginDestinationMapping, Node> destinationNode;
}
