/*
 * Typed metamodel handles for the two cancellation columns; extending BaseEntity_ also lets
 * Criteria queries on OrderCancellationInfo reach the inherited base attributes.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderCancellationInfo.class)
public abstract class OrderCancellationInfo_ extends BaseEntity_ {

    public static volatile SingularAttribute<OrderCancellationInfo, String> orderBookingId;
    public static volatile SingularAttribute<OrderCancellationInfo, String> cancellationReason;

}
