/*
 * Drives a pilot trip through its statuses and looks trips up for pilots and relay sections. A
 * trip is created with a caller-chosen status and always gets a handshake. PENDING_CONFIRMATION
 * then moves to SCHEDULED, REJECTED or TIMEOUT. SCHEDULED moves to DELEGATED (which spawns a new
 * pending trip), MISSED or RUNNING after a valid handshake. completeTrip closes the trip. Most
 * lookups match only active rows in one expected status and throw RaasRelayException when none is
 * found, so each transition fails when the trip is not in the status it expects.
 */
package com.dortavik.raas.relay.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.raas.relay.dto.PilotTripDTO;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;
import com.dortavik.raas.relay.enums.PilotTripStatus;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.repository.mysql.PilotTripRepository;
import com.dortavik.raas.relay.service.HandshakeService;
import com.dortavik.raas.relay.service.PilotTripService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class PilotTripServiceImpl implements PilotTripService {

  private final PilotTripRepository pilotTripRepository;
  private final HandshakeService handshakeService;

  /**
   * These statuses count as a pilot having turned down or lost a trip; getRejectedPilotsByTrip
   * uses them to collect the assignees a trip should not be offered to again.
   */
  private final Set<PilotTripStatus> REJECTED_STATUS =
      Sets.newHashSet(
          PilotTripStatus.MISSED,
          PilotTripStatus.REJECTED,
          PilotTripStatus.DELEGATED,
          PilotTripStatus.TIMEOUT);

  /**
   * This set is built once per instance from the enum's isPilotAssigned flag, so adding a flagged
   * status to PilotTripStatus changes it with no edit here.
   */
  private final Set<PilotTripStatus> pilotAllocatedStatus =
      Arrays.stream(PilotTripStatus.values())
          .filter(PilotTripStatus::getIsPilotAssigned)
          .collect(Collectors.toSet());

  /**
   * This is the same as pilotAllocatedStatus, but it selects the statuses flagged as having a
   * vehicle assigned.
   */
  private final Set<PilotTripStatus> allocatedStatus =
      Arrays.stream(PilotTripStatus.values())
          .filter(PilotTripStatus::getIsVehicleAssigned)
          .collect(Collectors.toSet());

  /**
   * These buffers are in minutes; the getters below turn them into milliseconds, and
   * expireTripRequests uses them to derive cutoff times.
   */
  private final Integer REGULAR_REQUEST_EXPIRY_BUFFER_MINS = 30;
  private final Integer REGULAR_REQUEST_REPORTING_BUFFER_MINS = 15;
  private final Integer DELEGATED_REQUEST_EXPIRY_BUFFER_MINS = 5;

  @Override
  @Transactional
  public PilotTrip createPilotTrip(
      PilotTripDTO pilotTripDTO, RelaySection relaySection, PilotTripStatus status) {
    PilotTrip pilotTrip =
        PilotTrip.builder()
            .assigneeId(pilotTripDTO.getAssigneeId())
            .delegateId(pilotTripDTO.getDelegateId())
            .pilotTripStatus(status)
            .relaySection(relaySection)
            .isDryRun(pilotTripDTO.getIsDryRun())
            .reportedForDuty(false)
            .build();
    // The trip is saved before the handshake is created because the handshake refers to the trip.
    // Both steps run in one transaction.
    pilotTripRepository.save(pilotTrip);
    handshakeService.createHandshake(pilotTrip);
    return pilotTrip;
  }

  @Override
  public void confirmTrip(Long pilotTripId) {
    PilotTrip pilotTrip =
        pilotTripRepository.findByIdAndPilotTripStatusAndIsActiveIsTrue(
            pilotTripId, PilotTripStatus.PENDING_CONFIRMATION);
    if (pilotTrip == null) {
      throw new RaasRelayException("Invalid pilot trip id");
    }
    // Confirming by id accepts only an active PENDING_CONFIRMATION trip; any other status yields
    // the "Invalid pilot trip id" error.
    pilotTrip.setPilotTripStatus(PilotTripStatus.SCHEDULED);
    pilotTripRepository.save(pilotTrip);
  }

  @Override
  public void markTripReported(Long pilotTripId) {
    PilotTrip pilotTrip =
        pilotTripRepository.findByIdAndPilotTripStatusAndIsActiveIsTrue(
            pilotTripId, PilotTripStatus.SCHEDULED);
    if (pilotTrip == null) {
      throw new RaasRelayException("Invalid pilot trip id");
    }
    // Only the reportedForDuty flag changes here; the trip stays SCHEDULED until the handshake
    // moves it to RUNNING.
    pilotTrip.setReportedForDuty(true);
    pilotTripRepository.save(pilotTrip);
  }

  @Override
  public PilotTrip rejectTrip(String pilotId, String rejectionReason) {
    // The trip is looked up by assignee rather than by id, so this relies on the pilot having at
    // most one active pending trip.
    PilotTrip pilotTrip =
        findSingletonTripForPilotInStatus(pilotId, PilotTripStatus.PENDING_CONFIRMATION);
    pilotTrip.setPilotTripStatus(PilotTripStatus.REJECTED);
    pilotTrip.setRejectionReason(rejectionReason);
    // The saved entity is returned so the caller gets the persisted state.
    return pilotTripRepository.save(pilotTrip);
  }

  @Override
  public PilotTrip confirmTripForPilot(String pilotId) {
    PilotTrip pilotTrip =
        findSingletonTripForPilotInStatus(pilotId, PilotTripStatus.PENDING_CONFIRMATION);
    pilotTrip.setPilotTripStatus(PilotTripStatus.SCHEDULED);
    return pilotTripRepository.save(pilotTrip);
  }

  @Override
  public PilotTrip expireTripRequest(Long pilotTripId) {
    PilotTrip pilotTrip =
        pilotTripRepository.findByIdAndPilotTripStatusAndIsActiveIsTrue(
            pilotTripId, PilotTripStatus.PENDING_CONFIRMATION);

    // Unlike expireTripRequests, this times out one named trip and fails if it is no longer
    // pending, for example after it was already confirmed.
    if (pilotTrip == null) {
      throw new RaasRelayException("Invalid pilot trip id");
    }
    pilotTrip.setPilotTripStatus(PilotTripStatus.TIMEOUT);
    return pilotTripRepository.save(pilotTrip);
  }

  @Override
  public List<PilotTrip> expireTripRequests() {
    // Two cutoffs are passed, 30 and 5 minutes before now, derived from the regular and delegated
    // buffers. At 12:00 they are 11:30 and 11:55. The repository query decides which cutoff
    // applies to which pending trip.
    return pilotTripRepository
        .findByCreatedTimestampBeforeAndPilotTripStatusAndIsActiveIsTrue(
            DateTime.now().minusMinutes(REGULAR_REQUEST_EXPIRY_BUFFER_MINS).getMillis(),
            DateTime.now().minusMinutes(DELEGATED_REQUEST_EXPIRY_BUFFER_MINS).getMillis(),
            PilotTripStatus.PENDING_CONFIRMATION)
        .stream()
        .map(
            pilotTrip -> {
              // Each matching trip is saved on its own, and the returned list holds the saved
              // entities.
              pilotTrip.setPilotTripStatus(PilotTripStatus.TIMEOUT);
              return pilotTripRepository.save(pilotTrip);
            })
        .collect(Collectors.toList());
  }

  @Override
  @Transactional
  public void delegateTrip(String pilotId, String delegatedRelayPilot) {
    // findSingletonTripForPilotInStatus already throws when no trip is found, so the trip here is
    // the pilot's single active SCHEDULED trip.
    PilotTrip pilotTrip = findSingletonTripForPilotInStatus(pilotId, PilotTripStatus.SCHEDULED);
    if (pilotTrip == null) {
      throw new RaasRelayException("Invalid pilotId");
    }

    // A trip that already has a delegateId was itself created by delegation, so it cannot be
    // handed on a second time.
    if (pilotTrip.getDelegateId() != null) {
      throw new RaasRelayException("Trip already delegated");
    }
    // The new trip records the current assignee as its delegateId and the chosen pilot as its
    // assignee. It keeps the dry-run flag and the same relay section.
    PilotTripDTO delegatedTripDTO =
        PilotTripDTO.builder()
            .delegateId(pilotTrip.getAssigneeId())
            .assigneeId(delegatedRelayPilot)
            .isDryRun(pilotTrip.getIsDryRun())
            .build();
    // The old trip becomes DELEGATED and the new one starts as PENDING_CONFIRMATION with its own
    // handshake. createPilotTrip is called directly, so it runs in this method's transaction.
    pilotTrip.setPilotTripStatus(PilotTripStatus.DELEGATED);
    createPilotTrip(
        delegatedTripDTO, pilotTrip.getRelaySection(), PilotTripStatus.PENDING_CONFIRMATION);
    pilotTripRepository.save(pilotTrip);
  }

  @Override
  public PilotTrip completeTrip(PilotTrip pilotTrip) {
    pilotTrip.setPilotTripStatus(PilotTripStatus.COMPLETE);
    // The closed time is the current epoch milliseconds. No status check is made, so any trip
    // passed in is marked COMPLETE.
    pilotTrip.setClosedTimestamp(DateTime.now().getMillis());
    return pilotTripRepository.save(pilotTrip);
  }

  @Override
  @Transactional
  public PilotTrip verifyHandshake(String node, String tripId, String key) {
    // Only a SCHEDULED trip for this trip code and origin node can be found, so a handshake cannot
    // be verified twice for the same trip.
    PilotTrip pilotTrip =
        getByRelaySectionTripCodeAndOriginCode(node, tripId)
            .orElseThrow(
                () -> new RaasRelayException("No relay found for trip %s and node %s", tripId, node));
    return verifyHandshake(pilotTrip, key);
  }

  @Override
  @Transactional
  public PilotTrip verifyHandshake(PilotTrip pilotTrip, String key) {

    // A wrong key throws before any change, so the trip stays SCHEDULED and the pilot can try
    // again.
    boolean valid = handshakeService.verifyHandshake(key, pilotTrip);
    if (!valid) {
      throw new RaasRelayException("Invalid key. Handshake not completed");
    }
    pilotTrip.setPilotTripStatus(PilotTripStatus.RUNNING);
    pilotTripRepository.save(pilotTrip);
    return pilotTrip;
  }

  @Override
  public Optional<PilotTrip> markTripMissed(String node, String tripId) {
    // When no SCHEDULED trip matches, the result is an empty Optional and nothing is saved.
    return getByRelaySectionTripCodeAndOriginCode(node, tripId)
        .map(
            pilotTrip -> {
              pilotTrip.setPilotTripStatus(PilotTripStatus.MISSED);
              pilotTripRepository.save(pilotTrip);
              return pilotTrip;
            });
  }

  private Optional<PilotTrip> getByRelaySectionTripCodeAndOriginCode(String node, String tripId) {
    // The repository takes the trip code first and the node second, the reverse of this method's
    // parameters.
    return pilotTripRepository.findByRelaySectionTripCodeAndOriginCode(
        tripId, node, PilotTripStatus.SCHEDULED);
  }

  @Override
  public PilotTrip getScheduledTripByPilotId(String pilotId) {
    return findSingletonTripForPilotInStatus(pilotId, PilotTripStatus.SCHEDULED);
  }

  @Override
  public PilotTrip getPendingTripByPilotId(String pilotId) {
    return findSingletonTripForPilotInStatus(pilotId, PilotTripStatus.PENDING_CONFIRMATION);
  }

  @Override
  public PilotTrip getRunningTripByPilotId(String pilotId) {
    return findSingletonTripForPilotInStatus(pilotId, PilotTripStatus.RUNNING);
  }

  @Override
  public List<PilotTrip> getAllCurrentTrips(String pilotId) {
    // Trips come back ordered by id ascending, so the earliest-created current trip is first.
    return pilotTripRepository.findByAssigneeIdAndPilotTripStatusInAndIsActiveIsTrueOrderByIdAsc(
        pilotId,
        Arrays.asList(
            PilotTripStatus.PENDING_CONFIRMATION, PilotTripStatus.SCHEDULED, PilotTripStatus.RUNNING));
  }

  /**
   * The lookup expects at most one active trip per assignee and status and throws when none
   * exists.
   */
  private PilotTrip findSingletonTripForPilotInStatus(String pilotId, PilotTripStatus status) {
    return findSingletonOptionalTripForPilotInStatus(pilotId, status)
        .orElseThrow(() -> new RaasRelayException("Could not find active pilot trip"));
  }

  private Optional<PilotTrip> findSingletonOptionalTripForPilotInStatus(
      String pilotId, PilotTripStatus status) {
    return pilotTripRepository.findByAssigneeIdAndPilotTripStatusAndIsActiveIsTrue(pilotId, status);
  }

  /**
   * The trip must be SCHEDULED, which is the status verifyHandshake later requires.
   */
  @Override
  public String getQrForPilotTrip(String node, String tripId) {
    PilotTrip pilotTrip =
        pilotTripRepository
            .findByRelaySectionTripCodeAndOriginCode(tripId, node, PilotTripStatus.SCHEDULED)
            .orElseThrow(() -> new RaasRelayException("Could not find active pilot trip"));
    return handshakeService.getQRCode(pilotTrip);
  }

  @Override
  public String getPassPhraseForPilotTrip(String node, String tripId) {
    PilotTrip pilotTrip =
        pilotTripRepository
            .findByRelaySectionTripCodeAndOriginCode(tripId, node, PilotTripStatus.SCHEDULED)
            .orElseThrow(() -> new RaasRelayException("Could not find active pilot trip"));
    return handshakeService.getPassPhrase(pilotTrip);
  }

  @Override
  public Long getExpiryBufferMillis(boolean isDelegated) {
    // This converts minutes to milliseconds: a delegated request gets 5 minutes, or 300,000 ms,
    // and a regular one gets 30 minutes, or 1,800,000 ms.
    return isDelegated
        ? Minutes.minutes(DELEGATED_REQUEST_EXPIRY_BUFFER_MINS).toStandardDuration().getMillis()
        : Minutes.minutes(REGULAR_REQUEST_EXPIRY_BUFFER_MINS).toStandardDuration().getMillis();
  }

  @Override
  public Long getReportingBufferMillis() {
    // 15 minutes becomes 900,000 ms.
    return Minutes.minutes(REGULAR_REQUEST_REPORTING_BUFFER_MINS).toStandardDuration().getMillis();
  }

  @Override
  public Set<String> getRejectedPilotsByTrip(String tripId) {
    // Assignees are gathered into a set, so a pilot who turned down the same trip twice appears
    // once.
    return pilotTripRepository
            .findByRelaySectionTripCodeAndStatusIn(tripId, REJECTED_STATUS)
            .stream()
            .map(PilotTrip::getAssigneeId)
            .collect(Collectors.toSet());
  }

  @Override
  public Set<String> getAssignedPilots(Set<String> assignees) {
    // A null or empty input returns an empty set at once, so no query is run with an empty
    // assignee list.
    if (CollectionUtils.isEmpty(assignees)) {
      return Collections.emptySet();
    }

    // The result holds the given pilots that have a trip in any pilot-assigned status.
    return pilotTripRepository.findAssigneeByAssigneeInAndTripStatus(assignees, pilotAllocatedStatus);
  }

  @Override
  public Optional<PilotTrip> getAssignedTripByRelaySection(RelaySection relaySection) {
    // This finds the section's active trip in any vehicle-assigned status.
    return pilotTripRepository.findByRelaySectionAndPilotTripStatusInAndIsActiveTrue(relaySection, allocatedStatus);
  }

  @Override
  public Optional<PilotTrip> getAssignedTripNotStartedYetByRelaySection(RelaySection relaySection) {
    // This is narrowed to SCHEDULED and PENDING_CONFIRMATION, so it excludes a trip already
    // RUNNING.
    return pilotTripRepository.findByRelaySectionAndPilotTripStatusInAndIsActiveTrue(relaySection, Sets.newHashSet(PilotTripStatus.SCHEDULED, PilotTripStatus.PENDING_CONFIRMATION));
  }

  @Override
  public PilotTrip getTopPilotTrip(String assigneeId, Set<PilotTripStatus> pilotTripStatuses) {
    // Returns the matching active trip with the highest id for the assignee.
    return pilotTripRepository.findTopByAssigneeIdAndPilotTripStatusInAndIsActiveIsTrueOrderByIdDesc(assigneeId, pilotTripStatuses);
  }
}
