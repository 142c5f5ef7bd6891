/*
 * JPA static metamodel that adds the createdBy and lastUpdatedBy attributes to those inherited
 * from the BaseEntity metamodel, for typed criteria queries.
 */
package com.dortavik.raas.common.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BaseAuditableEntity.class)
public abstract class BaseAuditableEntity_ extends BaseEntity_ {

	public static volatile SingularAttribute<BaseAuditableEntity, String> lastUpdatedBy;
	public static volatile SingularAttribute<BaseAuditableEntity, String> createdBy;

}
