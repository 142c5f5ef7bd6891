/*
 * Static JPA metamodel for PaymentDetails. The persistence provider fills each static attribute at
 * startup, and Criteria queries then use these typed handles in place of string field names.
 * Attributes inherited from BaseEntity come through BaseEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.enums.PaymentMode;
import com.dortavik.raas.metadata.enums.PaymentStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PaymentDetails.class)
public abstract class PaymentDetails_ extends BaseEntity_ {
    /**
     * Each attribute name must match the entity field exactly, IfscCode included, or the provider
     * cannot bind it.
     */
    public static volatile SingularAttribute<PaymentDetails, Owner> owner;
    public static volatile SingularAttribute<PaymentDetails, String> identifier;
    public static volatile SingularAttribute<PaymentDetails, PaymentMode> paymentMode;
    public static volatile SingularAttribute<PaymentDetails, String> bankName;
    public static volatile SingularAttribute<PaymentDetails, String> IfscCode;
    public static volatile SingularAttribute<PaymentDetails, Long> accountNumber;
    public static volatile SingularAttribute<PaymentDetails, PaymentStatus> paymentStatus;
}
