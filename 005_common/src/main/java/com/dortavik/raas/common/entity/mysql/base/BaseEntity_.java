/*
 * JPA static metamodel for BaseEntity that lists id, the active flag, the version number and the
 * two Long timestamps. The persistence provider fills these fields for typed criteria queries.
 */
package com.dortavik.raas.common.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BaseEntity.class)
public abstract class BaseEntity_ {

	public static volatile SingularAttribute<BaseEntity, Integer> recordVersionNumber;
	public static volatile SingularAttribute<BaseEntity, Long> createdTimestamp;
	public static volatile SingularAttribute<BaseEntity, Long> id;
	public static volatile SingularAttribute<BaseEntity, Boolean> isActive;
	public static volatile SingularAttribute<BaseEntity, Long> updatedTimestamp;

}
