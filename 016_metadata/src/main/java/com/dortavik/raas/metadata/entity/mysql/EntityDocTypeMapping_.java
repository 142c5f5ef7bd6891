/*
 * JPA static metamodel for EntityDocTypeMapping, giving criteria queries typed references to its
 * attributes; the provider fills the fields at startup.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EntityDocTypeMapping.class)
public abstract class EntityDocTypeMapping_ extends BaseAuditableEntity_ {
	public static volatile SingularAttribute<EntityDocTypeMapping, DocumentType> documentType;
	public static volatile SingularAttribute<EntityDocTypeMapping, EntityType> entityType;
	public static volatile SingularAttribute<EntityDocTypeMapping, DocumentCategory> documentCategory;
	public static volatile SingularAttribute<EntityDocTypeMapping, Boolean> isMandatory;
}
