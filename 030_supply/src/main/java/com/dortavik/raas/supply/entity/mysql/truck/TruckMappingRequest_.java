/*
 * Static JPA metamodel for TruckMappingRequest, giving typed attribute handles for Criteria
 * queries. The persistence provider fills these static fields at startup, and BaseEntity_ holds
 * the handles for the inherited fields.
 */
package com.dortavik.raas.supply.entity.mysql.truck;

import com.dortavik.raas.supply.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Each attribute here must match an entity field by name and type, or the provider cannot populate
 * it.
 */
@StaticMetamodel(TruckMappingRequest.class)
public abstract class TruckMappingRequest_ extends BaseEntity_ {
    public static volatile SingularAttribute<TruckMappingRequest, VehicleFeedbackEnum> feedback;
    public static volatile SingularAttribute<TruckMappingRequest, String> truckNumber;
    public static volatile SingularAttribute<TruckMappingRequest, String> supplierId;
    public static volatile SingularAttribute<TruckMappingRequest, String> orderId;
    public static volatile SingularAttribute<TruckMappingRequest, Long> requestPlacementTime;
    public static volatile SingularAttribute<TruckMappingRequest, Long> feedbackExpirationTime;
}
