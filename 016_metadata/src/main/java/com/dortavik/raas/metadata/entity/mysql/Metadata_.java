/*
 * Static JPA metamodel for Metadata, giving Criteria queries typed handles to entityType,
 * entityId, key and value, with the audit attributes inherited from BaseAuditableEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.enums.EntityType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Metadata.class)
public abstract class Metadata_ extends BaseAuditableEntity_ {
    /**
     * The provider fills these fields at startup.
     */
    public static volatile SingularAttribute<Metadata, EntityType> entityType;
    public static volatile SingularAttribute<Metadata, Integer> entityId;
    public static volatile SingularAttribute<Metadata, String> value;
    public static volatile SingularAttribute<Metadata, String> key;
}
