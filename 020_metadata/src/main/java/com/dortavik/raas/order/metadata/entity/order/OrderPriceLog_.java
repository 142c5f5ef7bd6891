/*
 * Static JPA metamodel for OrderPriceLog that gives typed attribute handles for Criteria queries.
 * It extends BaseEntity_, so base-class attributes come from there.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;
import com.dortavik.raas.order.metadata.enums.PriceType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderPriceLog.class)
public abstract class OrderPriceLog_ extends BaseEntity_ {
	/**
	 * The persistence provider fills in these static fields, and each name and type must match a
	 * field of OrderPriceLog.
	 */
	public static volatile SingularAttribute<OrderPriceLog, String> priceReferenceNo;
	public static volatile SingularAttribute<OrderPriceLog, String> orderBookingId;
	public static volatile SingularAttribute<OrderPriceLog, PriceType> priceType;
	public static volatile SingularAttribute<OrderPriceLog, Integer> orderStatus;
	public static volatile SingularAttribute<OrderPriceLog, Integer> basePrice;
}
