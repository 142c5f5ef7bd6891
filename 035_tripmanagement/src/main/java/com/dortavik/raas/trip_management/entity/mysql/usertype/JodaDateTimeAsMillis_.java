/*
 * JPA static metamodel for JodaDateTimeAsMillis; the persistence provider populates its static
 * attribute so Criteria queries can reference it type-safely.
 */
package com.dortavik.raas.trip_management.entity.mysql.usertype;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JodaDateTimeAsMillis.class)
public abstract class JodaDateTimeAsMillis_ {

	public static volatile SingularAttribute<JodaDateTimeAsMillis, Boolean> mutable;

}
