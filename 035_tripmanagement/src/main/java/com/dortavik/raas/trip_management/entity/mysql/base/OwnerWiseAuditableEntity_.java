/*
 * Metamodel for OwnerWiseAuditableEntity that declares no attributes and exposes only those
 * inherited from BaseAuditableEntity_.
 */
package com.dortavik.raas.trip_management.entity.mysql.base;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OwnerWiseAuditableEntity.class)
public abstract class OwnerWiseAuditableEntity_ extends BaseAuditableEntity_ {

}
