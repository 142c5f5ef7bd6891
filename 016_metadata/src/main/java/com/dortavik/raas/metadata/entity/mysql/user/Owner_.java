/*
 * Typed metamodel handles for Owner's persistent attributes, filled in by the JPA provider at
 * startup and used in Criteria queries. Inherited attributes come from BaseAuditableEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.enums.OnboardingStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Owner.class)
public abstract class Owner_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<Owner, String> ownerType;
	public static volatile SingularAttribute<Owner, String> companyName;
	public static volatile SingularAttribute<Owner, Boolean> gstRegistered;
	/**
	 * Singular because the association is one-to-one, so a Criteria join on it yields at most one
	 * User.
	 */
	public static volatile SingularAttribute<Owner, User> user;
	public static volatile SingularAttribute<Owner, OnboardingStatus> status;

}
