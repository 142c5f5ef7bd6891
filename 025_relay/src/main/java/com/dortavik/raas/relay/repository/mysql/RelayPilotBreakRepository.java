/*
 * Spring Data JPA repository for RelayPilotBreak rows.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.RelayPilotBreak;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RelayPilotBreakRepository extends JpaRepository<RelayPilotBreak, Long> {

  /**
   * Derives a query on the breakSection association's id, with no isActive filter.
   */
  List<RelayPilotBreak> findByBreakSectionId(Long sectionId);
}
