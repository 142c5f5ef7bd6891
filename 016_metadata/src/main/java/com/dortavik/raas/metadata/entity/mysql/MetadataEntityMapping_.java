/*
 * JPA static metamodel for MetadataEntityMapping, giving Criteria queries typed handles to its
 * four columns on top of the inherited audit attributes.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.KeyType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MetadataEntityMapping.class)
public abstract class MetadataEntityMapping_ extends BaseAuditableEntity_ {
    /**
     * The provider assigns these static fields when the persistence unit starts, so they are null
     * before then.
     */
    public static volatile SingularAttribute<MetadataEntityMapping, EntityType> entityType;
    public static volatile SingularAttribute<MetadataEntityMapping, KeyType> keyType;
    public static volatile SingularAttribute<MetadataEntityMapping, String> key;
    public static volatile SingularAttribute<MetadataEntityMapping, Boolean> isMandatory;
}
