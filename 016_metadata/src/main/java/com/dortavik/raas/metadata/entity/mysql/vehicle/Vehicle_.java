/*
 * Static JPA metamodel for Vehicle, extending the auditable base metamodel. The provider assigns
 * each volatile static attribute at startup, and criteria queries use them to refer to Vehicle's
 * columns and associations with checked types rather than strings.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;
import com.dortavik.raas.metadata.enums.BodyType;
import com.dortavik.raas.metadata.enums.Make;
import com.dortavik.raas.metadata.enums.Model;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.VehicleType;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Vehicle.class)
public abstract class Vehicle_ extends BaseAuditableEntity_{
    public static volatile SingularAttribute<Vehicle, String> number;
    public static volatile SingularAttribute<Vehicle, BodyType> bodyType;
    /**
     * This is a ListAttribute rather than a SingularAttribute, so criteria code joins it as a
     * collection of OriginDestinationMapping rows per vehicle.
     */
    public static volatile ListAttribute<Vehicle, OriginDestinationMapping> originDestinationMappings;
    /**
     * This single-valued association points to PrimaryPilot, so a criteria join through it reaches
     * the pilot's attributes.
     */
    public static volatile SingularAttribute<Vehicle, PrimaryPilot> primaryPilot;
    public static volatile SingularAttribute<Vehicle, Model> model;
    public static volatile SingularAttribute<Vehicle, Make> make;
    /**
     * Length, width, height, gvw and payload are typed Double, so criteria predicates over them
     * compare numerically.
     */
    public static volatile SingularAttribute<Vehicle, Double> length;
    public static volatile SingularAttribute<Vehicle, Double> width;
    public static volatile SingularAttribute<Vehicle, Double> height;
    public static volatile SingularAttribute<Vehicle, Double> gvw;
    public static volatile SingularAttribute<Vehicle, Double> payload;
    public static volatile SingularAttribute<Vehicle, VehicleType> vehicleType;
    public static volatile SingularAttribute<Vehicle, OnboardingStatus> onboardingStatus;
}
