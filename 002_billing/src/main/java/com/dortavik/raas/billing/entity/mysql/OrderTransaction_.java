/*
 * Static JPA metamodel for OrderTransaction; the provider populates these fields at startup so
 * Criteria queries can refer to amount, both references and orderCode with compile-time types.
 */
package com.dortavik.raas.billing.entity.mysql;

import com.dortavik.raas.billing.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderTransaction.class)
public abstract class OrderTransaction_ extends BaseAuditableEntity_ {
	public static volatile SingularAttribute<OrderTransaction, Integer> amount;
	public static volatile SingularAttribute<OrderTransaction, String> transactionReference;
	public static volatile SingularAttribute<OrderTransaction, String> orderCode;
	public static volatile SingularAttribute<OrderTransaction, String> transactionGroupReference;
}
