/*
 * Static JPA metamodel for the Order entity that exposes typed attribute handles for type-safe
 * Criteria queries on user, company, lane, vehicle, material, address, status and booking id
 * columns. Attributes declared on the base entity come from BaseEntity_.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Order.class)
public abstract class Order_ extends BaseEntity_ {

	/**
	 * Each handle's name and type must match the corresponding Order field for the provider to
	 * populate it.
	 */
	public static volatile SingularAttribute<Order, Integer> vehicleLengthId;
	public static volatile SingularAttribute<Order, Integer> vehicleTypeId;
	public static volatile SingularAttribute<Order, Long> loadingTime;
	public static volatile SingularAttribute<Order, String> orderBookingId;
	public static volatile SingularAttribute<Order, Integer> materialTypeId;
	/**
	 * Typed Integer, so predicates compare numeric status codes rather than enum constants.
	 */
	public static volatile SingularAttribute<Order, Integer> orderStatus;
	public static volatile SingularAttribute<Order, Integer> userId;
	public static volatile SingularAttribute<Order, Integer> destinationConsignorAddressId;
	public static volatile SingularAttribute<Order, Integer> sourceConsignorAddressId;
	public static volatile SingularAttribute<Order, String> orderMetaDataBookingId;
	public static volatile SingularAttribute<Order, Integer> companyId;
	public static volatile SingularAttribute<Order, Integer> laneId;
	public static volatile SingularAttribute<Order, Integer> vehicleWeightId;

}
