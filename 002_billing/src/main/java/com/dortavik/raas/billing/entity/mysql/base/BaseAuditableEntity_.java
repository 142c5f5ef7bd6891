/*
 * Static JPA metamodel for BaseAuditableEntity that adds its two String audit-user attributes to
 * the base attributes it inherits from BaseEntity_.
 */
package com.dortavik.raas.billing.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BaseAuditableEntity.class)
public abstract class BaseAuditableEntity_ extends BaseEntity_ {

	public static volatile SingularAttribute<BaseAuditableEntity, String> lastUpdatedBy;
	public static volatile SingularAttribute<BaseAuditableEntity, String> createdBy;

}
