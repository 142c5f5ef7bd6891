/*
 * Static JPA metamodel for OrderBook, giving Criteria queries typed handles on its six mapped
 * attributes, while the audit attributes come from BaseAuditableEntity_.
 */
package com.dortavik.raas.billing.entity.mysql;

import com.dortavik.raas.billing.entity.mysql.base.BaseAuditableEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderBook.class)
public abstract class OrderBook_ extends BaseAuditableEntity_ {
	public static volatile SingularAttribute<OrderBook, String> companyCode;
	public static volatile SingularAttribute<OrderBook, String> billingAddressCode;
	/**
	 * Typed as BigDecimal so Criteria sums and comparisons on totalCharge keep the entity's
	 * decimal type.
	 */
	public static volatile SingularAttribute<OrderBook, BigDecimal> totalCharge;
	public static volatile SingularAttribute<OrderBook, String> origin;
	public static volatile SingularAttribute<OrderBook, String> destination;
	public static volatile SingularAttribute<OrderBook, String> orderCode;
}
