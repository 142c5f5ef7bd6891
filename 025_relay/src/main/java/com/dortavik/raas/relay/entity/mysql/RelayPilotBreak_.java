/*
 * Static JPA metamodel for RelayPilotBreak, used by criteria queries; the JPA provider fills these
 * static fields at startup, and audit attributes are inherited.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RelayPilotBreak.class)
public abstract class RelayPilotBreak_ extends BaseAuditableEntity_ {
	/**
	 * Names follow the entity fields, such as breakSectionId, not the columns.
	 */
	public static volatile SingularAttribute< RelayPilotBreak, String > pilotId;
	public static volatile SingularAttribute< RelayPilotBreak, Long >	breakSectionId;
	public static volatile SingularAttribute< RelayPilotBreak, String > breakType;
	public static volatile SingularAttribute< RelayPilotBreak, Long >	breakTimeInMillis;
}
