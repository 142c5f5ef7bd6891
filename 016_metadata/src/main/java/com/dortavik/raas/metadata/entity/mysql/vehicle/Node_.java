/*
 * Static JPA metamodel for Node. The persistence provider fills these volatile attributes at
 * startup, and Criteria queries use them to refer to Node's columns by type instead of by string
 * name; attributes declared in BaseEntity come through BaseEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Node.class)
public abstract class Node_ extends BaseEntity_ {
	/**
	 * Typed Long to match the entity field, so predicates on it take Long values, not strings.
	 */
	public static volatile SingularAttribute<Node, Long> pincode;
	public static volatile SingularAttribute<Node, String> code;
	public static volatile SingularAttribute<Node, String> city;
	public static volatile SingularAttribute<Node, Double> latitude;
	public static volatile SingularAttribute<Node, String> name;
	public static volatile SingularAttribute<Node, String> addressLine1;
	public static volatile SingularAttribute<Node, String> stateCode;
	public static volatile SingularAttribute<Node, String> addressLine2;
	public static volatile SingularAttribute<Node, String> state;
	public static volatile SingularAttribute<Node, Double> longitude;
}
