/*
 * JPA static metamodel for DynamicProperty; the persistence provider fills these attribute fields
 * so that criteria queries can refer to key and value with type checking.
 */
package com.dortavik.raas.common.entity.mysql;

import com.dortavik.raas.common.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DynamicProperty.class)
public abstract class DynamicProperty_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<DynamicProperty, String> value;
	public static volatile SingularAttribute<DynamicProperty, String> key;

}
