/*
 * Spring Data JPA repository for PilotTrip rows, mixing name-derived queries with JPQL that
 * navigates into the linked RelaySection. Nearly every lookup keeps only rows with isActive true,
 * and most also filter on one or more PilotTripStatus values. Single-result methods return
 * Optional or null when nothing matches and throw when several rows match.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;
import com.dortavik.raas.relay.enums.PilotTripStatus;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PilotTripRepository extends JpaRepository<PilotTrip, Long> {

  /**
   * The tripCode parameter is compared to relaySection.tripId, not to a field named tripCode. A
   * trip that matches on trip and origin but has another status gives an empty Optional.
   */
  @Query("SELECT pilotTrip from PilotTrip pilotTrip where pilotTrip.relaySection.originCode = :originCode and " +
    " pilotTrip.relaySection.tripId = :tripCode and pilotTrip.pilotTripStatus = :status and pilotTrip.isActive = true")
  Optional<PilotTrip> findByRelaySectionTripCodeAndOriginCode(@Param(value = "tripCode") String tripCode,
    @Param(value = "originCode") String originCode, @Param(value = "status") PilotTripStatus pilotTripStatus);

  /**
   * Returns null unless the id is active and has exactly this status.
   */
  public PilotTrip findByIdAndPilotTripStatusAndIsActiveIsTrue(Long id, PilotTripStatus pilotTripStatus);

  /**
   * Projects assigneeIds into a Set, so an assignee holding several matching trips appears once;
   * the result is the subset of the given assignees that are busy in any of the statuses.
   */
  @Query("SELECT pilotTrip.assigneeId from PilotTrip pilotTrip where  pilotTrip.pilotTripStatus in :status " +
    "and pilotTrip.assigneeId in :assignees and pilotTrip.isActive = true")
  Set<String> findAssigneeByAssigneeInAndTripStatus(@Param(value = "assignees") Collection<String> assignees,
    @Param(value = "status") Collection<PilotTripStatus> status);

  /**
   * Returns every active trip on one tripId whose status is in the collection, possibly several
   * per trip.
   */
  @Query("SELECT pilotTrip from PilotTrip pilotTrip where  pilotTrip.relaySection.tripId = :tripCode and pilotTrip.pilotTripStatus in :status and pilotTrip.isActive = true")
  public List<PilotTrip> findByRelaySectionTripCodeAndStatusIn(@Param("tripCode") String tripCode,
    @Param("status") Collection<PilotTripStatus> status);

  /**
   * This overload takes no trip code and returns the active trips in these statuses across all
   * trips.
   */
  @Query("SELECT pilotTrip from PilotTrip pilotTrip where  pilotTrip.pilotTripStatus in :status and pilotTrip.isActive = true")
  public List<PilotTrip> findByRelaySectionTripCodeAndStatusIn(@Param("status") Collection<PilotTripStatus> status);

  /**
   * Has no status or isActive filter, so assignees of inactive trips are included, and the List
   * can repeat an assignee.
   */
  @Query("SELECT pilotTrip.assigneeId from PilotTrip pilotTrip where  pilotTrip.relaySection.tripId = :tripId ")
  public List<String> findByRelaySectionTripId(@Param(value = "tripId") String tripId);

  /**
   * Uses two cutoffs: undelegated trips are compared with regularExpiry, delegated ones with
   * delegatedExpiry, both strictly. With regularExpiry 1000 and delegatedExpiry 500, a trip
   * created at 700 is returned only if delegateId is null.
   */
  @Query("select pt from PilotTrip pt where ((pt.createdTimestamp < :regularExpiry and pt.delegateId is null  ) or (pt.createdTimestamp < :delegatedExpiry and pt.delegateId is not null)) "
    + " and pt.pilotTripStatus = :tripStatus and pt.isActive = true")
  public List<PilotTrip> findByCreatedTimestampBeforeAndPilotTripStatusAndIsActiveIsTrue(
    @Param(value = "regularExpiry") Long regularExpiry, @Param(value = "delegatedExpiry") Long delegatedExpiry,
    @Param(value = "tripStatus") PilotTripStatus tripStatus);

  /**
   * Expects at most one active trip per pilot in this status; a second match throws rather than
   * picking one.
   */
  Optional<PilotTrip> findByAssigneeIdAndPilotTripStatusAndIsActiveIsTrue(String pilotId,
    PilotTripStatus pilotTripStatus);

  /**
   * Ordering by ascending id puts the lowest-id trip first.
   */
  List<PilotTrip> findByAssigneeIdAndPilotTripStatusInAndIsActiveIsTrueOrderByIdAsc(String pilotId,
    List<PilotTripStatus> pilotTripStatus);

  /**
   * Find the last PilotTrip for Assignee in the given PilotTripStatuses
   *
   * @param pilotId            : Id of the assignee
   * @param pilotTripStatuses  : List of Statuses
   *
   * @return                   : The last PilotTrip
   */
  PilotTrip findTopByAssigneeIdAndPilotTripStatusInAndIsActiveIsTrueOrderByIdDesc(String pilotId,
    Collection<PilotTripStatus> pilotTripStatuses);

  /**
   * Returns all active trips in one status, with no other filter and no ordering.
   */
  List<PilotTrip> findByPilotTripStatusAndIsActiveTrue(PilotTripStatus pilotTripStatus);

  /**
   * Matches on the RelaySection entity itself; several active trips on the section in the given
   * statuses make the call throw.
   */
  Optional<PilotTrip> findByRelaySectionAndPilotTripStatusInAndIsActiveTrue(RelaySection relaysection,
    Collection<PilotTripStatus> pilotTripStatuses);
}
