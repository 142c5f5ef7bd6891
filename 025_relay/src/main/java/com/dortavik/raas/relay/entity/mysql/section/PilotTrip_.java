/*
 * Metamodel of PilotTrip for typed Criteria queries. pilotTripStatus matches the status column,
 * and relaySection allows a join to RelaySection_, for example to filter trips by a section's
 * tripId. Each field is assigned by the JPA provider at startup.
 */
package com.dortavik.raas.relay.entity.mysql.section;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.relay.enums.PilotTripStatus;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PilotTrip.class)
public abstract class PilotTrip_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<PilotTrip, PilotTripStatus> pilotTripStatus;
	public static volatile SingularAttribute<PilotTrip, RelaySection> relaySection;
	public static volatile SingularAttribute<PilotTrip, String> delegateId;
	public static volatile SingularAttribute<PilotTrip, Boolean> reportedForDuty;
	public static volatile SingularAttribute<PilotTrip, Long> closedTimestamp;
	public static volatile SingularAttribute<PilotTrip, Boolean> isDryRun;
	public static volatile SingularAttribute<PilotTrip, String> rejectionReason;
	public static volatile SingularAttribute<PilotTrip, String> assigneeId;
	public static volatile SingularAttribute<PilotTrip, Long> startTimestamp;

}
