/*
 * Static metamodel for OrderEwayBillInfo that the persistence provider fills in, giving Criteria
 * queries typed handles to its attributes.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderEwayBillInfo.class)
public abstract class OrderEwayBillInfo_ extends BaseEntity_ {

    /**
     * The declared types match the entity's fields, so a predicate on ewayBillNumber is checked as
     * Long at compile time.
     */
    public static volatile SingularAttribute<OrderEwayBillInfo, String> orderBookingId;
    public static volatile SingularAttribute<OrderEwayBillInfo, Long> ewayBillNumber;
    public static volatile SingularAttribute<OrderEwayBillInfo, Long> ewayBillCreatedAt;
    public static volatile SingularAttribute<OrderEwayBillInfo, Long> ewayBillValidity;
    public static volatile SingularAttribute<OrderEwayBillInfo, String> vehicleNumber;
}
