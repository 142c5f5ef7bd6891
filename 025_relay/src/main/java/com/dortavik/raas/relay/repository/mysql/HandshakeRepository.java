/*
 * Spring Data JPA repository for Handshake rows keyed by Long ids, with its query derived from the
 * method name at startup.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.section.Handshake;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface HandshakeRepository extends JpaRepository<Handshake, Long> {

  /**
   * Returns the one active handshake of a trip, or null when none matches; more than one active
   * match makes Spring Data throw instead.
   */
  public Handshake findByPilotTripAndIsActiveIsTrue(PilotTrip pilotTrip);

}
