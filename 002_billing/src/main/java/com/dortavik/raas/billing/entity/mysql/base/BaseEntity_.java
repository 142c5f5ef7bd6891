/*
 * Static JPA metamodel for BaseEntity; the persistence provider fills these static fields at
 * startup, and Criteria queries use them as typed attribute references.
 */
package com.dortavik.raas.billing.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BaseEntity.class)
public abstract class BaseEntity_ {

	public static volatile SingularAttribute<BaseEntity, Integer> recordVersionNumber;
	/**
	 * Both timestamps are typed Long, while the id and version are Integer.
	 */
	public static volatile SingularAttribute<BaseEntity, Long> createdTimestamp;
	public static volatile SingularAttribute<BaseEntity, Integer> id;
	public static volatile SingularAttribute<BaseEntity, Boolean> isActive;
	public static volatile SingularAttribute<BaseEntity, Long> updatedTimestamp;

}
