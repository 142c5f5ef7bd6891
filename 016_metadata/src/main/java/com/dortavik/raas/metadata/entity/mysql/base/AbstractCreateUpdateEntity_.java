/*
 * Static metamodel for AbstractCreateUpdateEntity; the attribute names are the Java fields
 * createdDate and lastUpdatedDate, not their column names.
 */
package com.dortavik.raas.metadata.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AbstractCreateUpdateEntity.class)
public abstract class AbstractCreateUpdateEntity_ {
    public static volatile SingularAttribute<AbstractCreateUpdateEntity, Long> lastUpdatedDate;
    public static volatile SingularAttribute<AbstractCreateUpdateEntity, Long> createdDate;
    public static volatile SingularAttribute<AbstractCreateUpdateEntity, Boolean> isActive;
}
