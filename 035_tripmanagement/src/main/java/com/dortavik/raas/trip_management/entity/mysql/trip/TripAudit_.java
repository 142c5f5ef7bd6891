/*
 * JPA static metamodel for TripAudit that gives Criteria queries typed handles to code, fromStatus
 * and toStatus, alongside the audit and base attributes inherited through BaseAuditableEntity_.
 */
package com.dortavik.raas.trip_management.entity.mysql.trip;

import com.dortavik.raas.trip_management.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.trip_management.enums.TripStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TripAudit.class)
public abstract class TripAudit_ extends BaseAuditableEntity_ {

  public static volatile SingularAttribute<TripAudit, String> code;
  public static volatile SingularAttribute<TripAudit, TripStatus> toStatus;
  public static volatile SingularAttribute<TripAudit, TripStatus> fromStatus;

}
