/*
 * Spring Data JPA repository for TripFeedback rows; the paged list and the count share one filter,
 * so the count gives the total for paging.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.TripFeedback;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TripFeedbackRepository extends JpaRepository<TripFeedback, Long> {

  /**
   * The Pageable sets page size, offset and any sort on the active feedback of one pilot.
   */
  public List<TripFeedback> findByPilotIdAndIsActiveIsTrue(String pilotId, Pageable pageRequest);

  public Long countByPilotIdAndIsActiveIsTrue(String pilotId);
}
