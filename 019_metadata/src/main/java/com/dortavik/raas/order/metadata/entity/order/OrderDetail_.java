/*
 * JPA static metamodel for OrderDetail, giving one typed attribute per entity field for use in
 * type-checked Criteria queries. It extends BaseEntity_, so the attributes inherited from
 * BaseEntity come from that class.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderDetail.class)
public abstract class OrderDetail_ extends BaseEntity_ {

	/**
	 * The persistence provider fills these static fields when it starts, and each one stays null
	 * until then; every name must match an OrderDetail field exactly.
	 */
	public static volatile SingularAttribute<OrderDetail, Integer> vehicleLengthId;
	public static volatile SingularAttribute<OrderDetail, Integer> vehicleTypeId;
	public static volatile SingularAttribute<OrderDetail, String> destinationConsignorLaneCode;
	public static volatile SingularAttribute<OrderDetail, Long> loadingTime;
	public static volatile SingularAttribute<OrderDetail, String> orderBookingId;
	public static volatile SingularAttribute<OrderDetail, Integer> materialTypeId;
	/**
	 * Matches the orderStatus field, not its order_status_id column.
	 */
	public static volatile SingularAttribute<OrderDetail, Integer> orderStatus;
	public static volatile SingularAttribute<OrderDetail, Integer> userId;
	public static volatile SingularAttribute<OrderDetail, Integer> destinationConsignorAddressId;
	public static volatile SingularAttribute<OrderDetail, Integer> sourceConsignorAddressId;
	public static volatile SingularAttribute<OrderDetail, String> consignorName;
	public static volatile SingularAttribute<OrderDetail, String> orderMetaDataBookingId;
	public static volatile SingularAttribute<OrderDetail, Integer> companyId;
	public static volatile SingularAttribute<OrderDetail, String> consignorCode;
	public static volatile SingularAttribute<OrderDetail, Integer> vehicleWeightId;
	public static volatile SingularAttribute<OrderDetail, String> sourceConsignorLaneCode;

}
