/*
 * Static JPA metamodel for OrderBookCharge: the persistence provider fills each static field when
 * the persistence unit starts, and Criteria queries use them as type-checked references to entity
 * attributes instead of string names.
 */
package com.dortavik.raas.billing.entity.mysql;

import com.dortavik.raas.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderBookCharge.class)
public abstract class OrderBookCharge_ extends BaseAuditableEntity_ {
	/**
	 * These fields stay null until that initialization, volatile makes the provider's assignment
	 * visible to other threads, and each name must match the entity field it mirrors.
	 */
	public static volatile SingularAttribute<OrderBookCharge, BigDecimal> charge;
	public static volatile SingularAttribute<OrderBookCharge, ChargeType> chargeType;
	public static volatile SingularAttribute<OrderBookCharge, String> orderCode;
	public static volatile SingularAttribute<OrderBookCharge, ChargeStatus> chargeStatus;
	public static volatile SingularAttribute<OrderBookCharge, String> remarks;
	public static volatile SingularAttribute<OrderBookCharge, String> chargeCode;
}
