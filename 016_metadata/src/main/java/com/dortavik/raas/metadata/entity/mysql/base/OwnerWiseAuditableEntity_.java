/*
 * Static metamodel for OwnerWiseAuditableEntity; it declares nothing beyond BaseAuditableEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.base;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OwnerWiseAuditableEntity.class)
public abstract class OwnerWiseAuditableEntity_ extends BaseAuditableEntity_ {
}
