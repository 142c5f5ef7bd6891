/*
 * Metamodel of Handshake for typed Criteria queries. qr corresponds to the qr_code column, and
 * pilotTrip can be used in joins to reach PilotTrip_ attributes.
 */
package com.dortavik.raas.relay.entity.mysql.section;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Handshake.class)
public abstract class Handshake_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<Handshake, String> qr;
	public static volatile SingularAttribute<Handshake, String> passphrase;
	public static volatile SingularAttribute<Handshake, PilotTrip> pilotTrip;

}
