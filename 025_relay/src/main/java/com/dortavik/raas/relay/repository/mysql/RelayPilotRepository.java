/*
 * Spring Data JPA repository for RelayPilot rows, looked up by pilotId, phone or current node. It
 * also projects active pilots whose homeNode differs from currentNode into RelayPilotNodeDTO
 * through a JPQL constructor expression.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.dto.RelayPilotNodeDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilot;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface RelayPilotRepository extends JpaRepository<RelayPilot, Long> {

  /**
   * Returns pilots at the node whose nextAvailableTimestamp is strictly less than the given time,
   * including inactive ones.
   */
  List<RelayPilot> findByCurrentNodeAndNextAvailableTimestampLessThan(String nodeCode, Long timestamp);

  /**
   * No isActive filter here; a second row with the same pilotId makes the call throw.
   */
  Optional<RelayPilot> findByPilotId(String pilotId);

  /**
   * Unlike the List variant below, this one returns inactive pilots too.
   */
  List<RelayPilot> findByPilotIdIn(Collection<String> pilotIds);

  /**
   * Returns null when no active pilot has this phone.
   */
  RelayPilot findByPhoneAndIsActiveIsTrue(String phoneNumber);

  List<RelayPilot> findByPilotIdInAndIsActiveIsTrue(List<String> pilotIds);

  // Pilot with Home Code different from Current Code
  @Query("select new com.dortavik.raas.relay.dto.RelayPilotNodeDTO(rp.pilotId, rp.homeNode, rp.currentNode)  from RelayPilot rp "
      + "where  rp.homeNode <> rp.currentNode and rp.isActive = true ")
  List<RelayPilotNodeDTO> findAllStuckAwayRelayPilots();
}
