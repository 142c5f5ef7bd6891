/*
 * JPA static metamodel for OrderPODDetail, used for type-safe attribute references in Criteria
 * queries. The persistence provider assigns these static fields at startup, and BaseEntity_
 * supplies the inherited attributes.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatus;
import com.dortavik.raas.order.metadata.enums.PhysicalPodStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderPODDetail.class)
public abstract class OrderPODDetail_ extends BaseEntity_ {

	/**
	 * Each name must match the entity's field name, not its column name; for example
	 * podDeliveredTime maps to pod_delivered_to_consignor_time.
	 */
	public static volatile SingularAttribute<OrderPODDetail, DigitalPodStatus> digitalPodStatus;
	public static volatile SingularAttribute<OrderPODDetail, String> orderBookingId;
	public static volatile SingularAttribute<OrderPODDetail, PhysicalPodStatus> physicalPodStatus;
	public static volatile SingularAttribute<OrderPODDetail, Long> podDeliveredTime;
	public static volatile SingularAttribute<OrderPODDetail, Boolean> isApproved;
	public static volatile SingularAttribute<OrderPODDetail, String> docketNumber;
	public static volatile SingularAttribute<OrderPODDetail, Long> podEVerificationTime;

}
