/*
 * Static metamodel for OrderMetaData, used by Criteria queries, for example to match a row by
 * orderMetaBookingId.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderMetaData.class)
public abstract class OrderMetaData_ extends BaseEntity_ {

    /**
     * The provider assigns these single-valued attributes when the persistence unit starts.
     */
    public static volatile SingularAttribute<OrderMetaData, Integer> companyId;
    public static volatile SingularAttribute<OrderMetaData, String> orderMetaBookingId;
    public static volatile SingularAttribute<OrderMetaData, Integer> numberOfTrucks;
    public static volatile SingularAttribute<OrderMetaData, Integer> userId;
}
