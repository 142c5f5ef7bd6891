/*
 * Static JPA metamodel for Order: the persistence provider fills these static attributes when it
 * starts, and Criteria queries use them to refer to Order's fields by type instead of by string.
 * Each attribute must keep the same name and type as its field in Order.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Order.class)
public abstract class Order_ extends BaseEntity_ {

	public static volatile SingularAttribute<Order, OrderMatchingStatus> status;
	public static volatile SingularAttribute<Order, String> sourceLaneCode;
	public static volatile SingularAttribute<Order, Integer> destinationConsignorAddressId;
	public static volatile SingularAttribute<Order, Integer> vehicleType;
	public static volatile SingularAttribute<Order, Long> loadingTime;
	public static volatile SingularAttribute<Order, Integer> sourceConsignorAddressId;
	public static volatile SingularAttribute<Order, String> orderBookingId;
	public static volatile SingularAttribute<Order, String> destinationLaneCode;

}
