/*
 * JPA static metamodel for OrderDocument. The persistence provider fills these static attributes
 * at startup, and Criteria queries use them for typed references to OrderDocument fields.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrderDocument.class)
public abstract class OrderDocument_ extends BaseEntity_ {
    /**
     * Each attribute name and type must match a field in OrderDocument.
     */
    public static volatile SingularAttribute<OrderDocument, String> documentBackUrl;
    public static volatile SingularAttribute<OrderDocument, String> orderBookingId;
    public static volatile SingularAttribute<OrderDocument, Integer> documentType;
    public static volatile SingularAttribute<OrderDocument, Long> documentNumber;
    public static volatile SingularAttribute<OrderDocument, String> documentFrontUrl;
}
