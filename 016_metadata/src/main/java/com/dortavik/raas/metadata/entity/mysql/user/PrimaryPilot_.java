/*
 * Static metamodel for PrimaryPilot. Its owner and user attributes allow typed Criteria joins to
 * Owner and User, and the audit attributes come from BaseAuditableEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.enums.OnboardingStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PrimaryPilot.class)
public abstract class PrimaryPilot_ extends BaseAuditableEntity_ {
    public static volatile SingularAttribute<PrimaryPilot, Owner> owner;
    /**
     * The name follows the field pilotstatus, not the column pilot_status.
     */
    public static volatile SingularAttribute<PrimaryPilot, OnboardingStatus> pilotstatus;
    public static volatile SingularAttribute<PrimaryPilot, User> user;
}
