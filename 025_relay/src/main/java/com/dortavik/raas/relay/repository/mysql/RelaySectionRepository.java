/*
 * Spring Data JPA repository for RelaySection rows, looked up by trip id with sequence, origin or
 * active flag.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.section.RelaySection;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RelaySectionRepository extends JpaRepository<RelaySection, Long> {

  /**
   * Return null when nothing matches and throw when several rows do.
   */
  public RelaySection findByTripIdAndSequence(String tripId, Integer sequence);

  public RelaySection findByTripIdAndOriginCode(String tripId, String origin);

  /**
   * With no ordering, which active section of the trip comes back is left to the database.
   */
  Optional<RelaySection> findTopByTripIdAndIsActiveIsTrue(String tripId);

  public RelaySection findByIdAndIsActiveIsTrue(Long sectionId);
}
