/*
 * JPA static metamodel for the pilot leave entity. The persistence provider fills these fields
 * when the persistence unit starts, so Criteria queries can refer to leave start, end, status and
 * pilot id without string names.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.relay.enums.PilotLeaveStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RelayPilotLeave.class)
public abstract class RelayPilotLeave_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<RelayPilotLeave, Long> leaveStartTimestamp;
	public static volatile SingularAttribute<RelayPilotLeave, Long> leaveEndTimestamp;
	public static volatile SingularAttribute<RelayPilotLeave, PilotLeaveStatus> leaveStatus;
	public static volatile SingularAttribute<RelayPilotLeave, String> pilotId;

}
