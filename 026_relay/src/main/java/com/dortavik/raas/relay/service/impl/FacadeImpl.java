/*
 * Coordinates the relay lifecycle of a vehicle trip: splitting a trip into relay sections,
 * assigning relay pilots to the next section, verifying handoff handshakes, completing, rejecting,
 * missing or expiring pilot trips, and building pilot-facing trip views. Each public method pulls
 * state from the section, tracking, pilot, break and leave services and writes the result back
 * through them. VehicleTracking holds a vehicle's current and upcoming section, and most flows
 * advance it by looking up the section with sequence plus one. Missed, rejected, timed-out and
 * dry-run trips add a break whose length pushes the pilot's next accessible time forward.
 */
package com.dortavik.raas.relay.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.relay.dto.DryRunPilotTripDTO;
import com.dortavik.raas.relay.dto.NodeAndRelayPilotDto;
import com.dortavik.raas.relay.dto.PilotTripDTO;
import com.dortavik.raas.relay.dto.RelayPilotDTO;
import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.dto.RelayPilotTripDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilot;
import com.dortavik.raas.relay.entity.mysql.RelayPilotBreak;
import com.dortavik.raas.relay.entity.mysql.VehicleTracking;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;
import com.dortavik.raas.relay.enums.PilotTripStatus;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.repository.mysql.PilotTripRepository;
import com.dortavik.raas.relay.service.Facade;
import com.dortavik.raas.relay.service.PilotTripService;
import com.dortavik.raas.relay.service.RelayBreakService;
import com.dortavik.raas.relay.service.RelayPilotLeaveService;
import com.dortavik.raas.relay.service.RelayPilotService;
import com.dortavik.raas.relay.service.RelaySectionService;
import com.dortavik.raas.relay.service.TripService;
import com.dortavik.raas.relay.service.VehicleClientService;
import com.dortavik.raas.relay.service.VehicleTrackingService;
import com.dortavik.raas.relay.utils.CommonUtils;
import com.dortavik.raas.relay.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.BooleanUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class FacadeImpl implements Facade {

  private final PilotTripService pilotTripService;
  private final RelaySectionService relaySectionService;
  private final VehicleTrackingService vehicleTrackingService;
  private final VehicleClientService vehicleClientService;
  private final RelayPilotService relayPilotService;
  private final RelayBreakService relayBreakService;
  private final RelayPilotLeaveService relayPilotLeaveService;
  /**
   * Used only by the node-and-trip handshake overload, which saves the verified trip explicitly.
   */
  private final PilotTripRepository pilotTripRepository;
  private final TripService tripService;

  /**
   * Locked on the trip code so concurrent loads of the same trip cannot create sections twice. The
   * lowest-sequence section becomes the vehicle's upcoming section. The null second argument takes
   * the slot the other callers fill with the section just left. If the service returns no
   * sections, tracking is left unchanged.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].code}"))
  public void createRelaySection(TripLoadingDTO tripDTO) {
    List<RelaySection> relaySections = relaySectionService.createRelaySection(tripDTO);
    relaySections
        .stream()
        .min(Comparator.comparing(RelaySection::getSequence))
        .ifPresent(
            firstSection ->
                vehicleTrackingService.updateVehicleRelaySection(
                    tripDTO.getVehicleNumber(), null, firstSection));
  }

  /**
   * A dry run is a standalone section with only origin and destination set, so it has no trip id
   * or vehicle number. Its pilot trip starts directly in RUNNING, skipping confirmation and
   * handshake.
   */
  @Override
  @Transactional
  public void createDryRun(DryRunPilotTripDTO dryRunPilotTripDTO) {
    RelaySection relaySection = RelaySection.builder()
            .originCode(dryRunPilotTripDTO.getOriginCode())
            .destinationCode(dryRunPilotTripDTO.getDestinationCode())
            .build();
    relaySection = relaySectionService.save(relaySection);
    pilotTripService.createPilotTrip(
            PilotTripDTO.builder()
            .assigneeId(dryRunPilotTripDTO.getPilotId())
                    .isDryRun(true)
                    .build(),
            relaySection,
            PilotTripStatus.RUNNING);
  }

  /**
   * Sends a pilot home with a dry run only if their latest trip, among the statuses flagged for
   * dry-run consideration, is COMPLETE. That trip must also have closed more than
   * AUTO_DRY_BUFFER_HOURS ago. No trip, a non-complete latest trip, or a recent close does
   * nothing.
   */
  @Override
  @Transactional
  public void checkAndCreateDryRun(String assigneeId, String homeNode, String currentNode) {
    Set<PilotTripStatus> dryRunStatus = Arrays.stream(PilotTripStatus.values())
            .filter(PilotTripStatus::getConsiderInDryRun).collect(Collectors.toSet());
    log.info("Creating dry run for {}, from {}, to {}", assigneeId, currentNode, homeNode);
    PilotTrip pilotTrip = pilotTripService.getTopPilotTrip(assigneeId, dryRunStatus);
    // With a buffer of 2 hours and now at 18:00, a trip closed at 15:30 qualifies, while one
    // closed at 16:30 does not.
    if (
        pilotTrip != null
            && PilotTripStatus.COMPLETE.equals(pilotTrip.getPilotTripStatus())
            &&
            pilotTrip.getClosedTimestamp() < DateTime.now().minusHours(Constants.AUTO_DRY_BUFFER_HOURS)
                .getMillis()
    ) {
      createDryRun(DryRunPilotTripDTO.builder()
              .originCode(currentNode)
              .destinationCode(homeNode)
              .pilotId(assigneeId)
              .build());
      // The pilot is recorded at the home node and in transit at once, ahead of the dry run's
      // completion.
      relayPilotService.updateCurrentNodeAndTransit(assigneeId, homeNode, true);
    }
  }

  /**
   * Resolves the pilot's scheduled trip, verifies the key against it, then runs the shared
   * post-handshake steps using the trip id of that trip's section.
   */
  @Override
  @Transactional
  public void verifyHandshake(String pilotId, String key) {
    PilotTrip pilotTrip = pilotTripService.getScheduledTripByPilotId(pilotId);
    pilotTrip = pilotTripService.verifyHandshake(pilotTrip, key);
    postHandshake(pilotTrip, pilotTrip.getRelaySection().getTripId());
  }

  /**
   * Verification here is looked up by node and trip. The result is saved through the repository
   * before the post-handshake updates run.
   */
  @Override
  @Transactional
  public void verifyHandshake(String node, String tripId, String key) {
    PilotTrip pilotTrip = pilotTripService.verifyHandshake(node, tripId, key);
    pilotTripRepository.save(pilotTrip);
    postHandshake(pilotTrip, tripId);
  }

  /**
   * Used when the caller already holds the PilotTrip; the trip id is passed in rather than read
   * from its section.
   */
  @Override
  @Transactional
  public void verifyHandshake(PilotTrip pilotTrip, String tripId, String key) {
    pilotTrip = pilotTripService.verifyHandshake(pilotTrip, key);
    postHandshake(pilotTrip, tripId);
  }

  /**
   * After a successful handshake, moves the vehicle from this section to the next one (sequence
   * plus one). It places the pilot at the section's destination in transit and stamps the trip
   * start. If that destination is the pilot's home node, a completed-trip break is created and the
   * pilot's next accessible time is recalculated from the vehicle's ETA.
   */
  private void postHandshake(PilotTrip pilotTrip, String tripId) {
    RelaySection nextSection =
        relaySectionService.getByTripAndSequence(
            tripId, pilotTrip.getRelaySection().getSequence() + 1);
    VehicleTracking vehicleTracking =
        vehicleTrackingService.updateVehicleRelaySection(
            pilotTrip.getRelaySection().getVehicleNumber(),
            pilotTrip.getRelaySection(),
            nextSection);
    RelayPilot relayPilot =
        relayPilotService.updateCurrentNodeAndTransit(
            pilotTrip.getAssigneeId(), pilotTrip.getRelaySection().getDestinationCode(), true);
    pilotTrip.setStartTimestamp(DateTime.now().getMillis());
    // Compares against the pilot returned after the update, so currentNode already equals the
    // section's destination here.
    if (relayPilot.getCurrentNode().equals(relayPilot.getHomeNode())) {
      relayBreakService.createBreakForCompletedTrip(pilotTrip);
      updatePilotNAT(vehicleTracking);
    }
  }

  /**
   * Takes the running trip, completes it, and clears the pilot's transit flag with a null node.
   * Only dry runs add a break: next accessible time becomes now plus the break length. Regular
   * trips only clear transit.
   */
  @Override
  @Transactional
  public void completeTrip(String pilotId) {
    PilotTrip pilotTrip = pilotTripService.getRunningTripByPilotId(pilotId);
    pilotTrip = pilotTripService.completeTrip(pilotTrip);
    // BooleanUtils.isTrue treats a null flag as false, so trips without the flag take the regular
    // path.
    if (BooleanUtils.isTrue(pilotTrip.getIsDryRun())) {
      RelayPilotBreak relayPilotBreak = relayBreakService.createBreakForCompletedTrip(pilotTrip);
      relayPilotService.updateCurrentNodeAndTransit(pilotId,
              null,
              false,
              relayPilotBreak.getBreakTimeInMillis() + DateTime.now().getMillis());
    } else {
      relayPilotService.updateCurrentNodeAndTransit(pilotId, null, false);
    }
  }

  /**
   * Offers pilots who could take over the caller's scheduled section. It uses the restricted
   * search at the vehicle's extrapolated ETA and removes the requesting pilot from the list.
   */
  @Override
  public List<RelayPilotLiteDTO> getDelegatePilotOptions(String pilotId) {
    log.info("getting delegate options for {}", pilotId);
    PilotTrip pilotTrip = pilotTripService.getScheduledTripByPilotId(pilotId);
    VehicleTracking vehicleTracking =
        vehicleTrackingService.getVehicleTrackingByVehicleNumber(
            pilotTrip.getRelaySection().getVehicleNumber());
    return getPossibleRelayPilots(
            vehicleTrackingService.getExtrapolatedETA(vehicleTracking), vehicleTracking)
        .stream()
        .filter(pilot -> !pilot.getPilotId().equals(pilotId))
        .map(relayPilotService::convertToLite)
        .collect(Collectors.toList());
  }

  /**
   * Stores the new position, then refreshes the running pilot's next accessible time only when the
   * current section has a running pilot trip.
   */
  @Override
  @Transactional
  public void updateVehicleLocation(
      String vehicleNumber, Double latitude, Double longitude, Long timestamp) {
    VehicleTracking vehicleTracking = vehicleTrackingService.updateVehicleLocation(
        vehicleNumber, latitude, longitude, timestamp);
    if(vehicleTracking.getCurrentRelaySection() != null
        && (vehicleTracking.getCurrentRelaySection().getRunningPilotTrip().isPresent())) {
      updatePilotNAT(vehicleTracking);
    }
  }

  /**
   * The running-trip check is repeated because postHandshake also calls this without checking.
   * Next accessible time is the vehicle ETA plus every break recorded on the current section.
   */
  private void updatePilotNAT(VehicleTracking vehicleTracking) {
    if(!vehicleTracking.getCurrentRelaySection().getRunningPilotTrip().isPresent()) {
      return;
    }
    String driverId = vehicleTracking.getCurrentRelaySection()
        .getRunningPilotTrip().get().getAssigneeId();
    Long eta = vehicleTrackingService.getExtrapolatedETA(vehicleTracking);
    // Reducing from 0L yields zero for a section with no breaks. For example, breaks of 1,800,000
    // and 900,000 ms add 2,700,000 ms to the ETA.
    Long accumulatedPenalties =
        relayBreakService
            .getBreakBySection(vehicleTracking.getCurrentRelaySection().getId())
            .stream()
            .map(RelayPilotBreak::getBreakTimeInMillis)
            .reduce(0L, Long::sum);
    relayPilotService.updateNextAccessibleTime(driverId, eta + accumulatedPenalties);
  }

  /**
   * Handles a vehicle leaving a node without a relay: the pilot trip is marked missed and the
   * vehicle advances to the following section either way. A penalty break applies only when a trip
   * existed and its pilot had not reported for duty.
   */
  @Override
  public void markSectionWithoutRelay(String node, String tripId) {
    Optional<PilotTrip> pilotTrip = pilotTripService.markTripMissed(node, tripId);
    RelaySection currentSection = relaySectionService.getByTripAndOriginNode(tripId, node);
    RelaySection nextSection =
        relaySectionService.getByTripAndSequence(tripId, currentSection.getSequence() + 1);
    vehicleTrackingService.updateVehicleRelaySection(
        currentSection.getVehicleNumber(), currentSection, nextSection);
    // BooleanUtils.isFalse is false for a null reportedForDuty, so an unknown duty state adds no
    // break.
    if (pilotTrip.isPresent() && BooleanUtils.isFalse(pilotTrip.get().getReportedForDuty())) {
      RelayPilotBreak relayPilotBreak =
          relayBreakService.createBreakForMissedTrip(pilotTrip.get());
      relayPilotService.updateNextAccessibleTime(
          relayPilotBreak.getPilotId(),
          relayPilotBreak.getBreakTimeInMillis() + DateTime.now().getMillis());
    }
  }

  /**
   * A null pilot id resolves to the pilot returned by getRelayPilot. Every rejection creates a
   * missed-trip break and pushes next accessible time to now plus that break.
   */
  @Override
  public void rejectTrip(String pilotId, String rejectionReason) {
    pilotId = Optional.ofNullable(pilotId).orElseGet(() -> relayPilotService.getRelayPilot().getPilotId());
    PilotTrip pilotTrip = pilotTripService.rejectTrip(pilotId, rejectionReason);
    RelayPilotBreak relayPilotBreak = relayBreakService.createBreakForMissedTrip(pilotTrip);
    relayPilotService.updateNextAccessibleTime(pilotId, relayPilotBreak.getBreakTimeInMillis() +
        DateTime.now().getMillis());
  }

  /**
   * A null pilot id resolves the same way as in rejectTrip.
   */
  @Override
  public void confirmTrip(String pilotId) {
    pilotId = Optional.ofNullable(pilotId).orElseGet(() -> relayPilotService.getRelayPilot().getPilotId());
    pilotTripService.confirmTripForPilot(pilotId);
  }

  /**
   * Automatic assignment for the vehicle's upcoming section. It picks the pilot with the lowest
   * CommonUtils priority among the restricted candidates at the extrapolated ETA. With no
   * candidate, the section is skipped by advancing tracking to the next section. A vehicle without
   * an upcoming section is left alone.
   */
  @Override
  @Transactional
  public void assignRelayPilot(String vehicleNumber) {
    VehicleTracking vehicleTracking =
        vehicleTrackingService.getVehicleTrackingByVehicleNumber(vehicleNumber);
    if (vehicleTracking.getUpcomingRelaySection() != null) {
      Optional<RelayPilot> pilotOptional = getPossibleRelayPilot(vehicleTracking);
      if (pilotOptional.isPresent()) {
        setRelayPilotForSection(
            vehicleTracking.getUpcomingRelaySection(), pilotOptional.get(), false);
      } else {
        setPilotNotFoundForSection(vehicleTracking.getUpcomingRelaySection());
      }
    }
  }

  /**
   * Manual assignment of a named pilot against a caller-supplied ETA. The pilot must appear in the
   * candidate list for that ETA and restriction mode, or the call fails. The trip is
   * force-accepted as SCHEDULED, and tracking's remaining distance and last update are reset from
   * the ETA.
   */
  @Override
  @Transactional
  public void assignRelayPilotAndUpdateETA(
      String vehicleNumber, String pilotId, Long eta, boolean isRestricted) {
    VehicleTracking vehicleTracking =
        vehicleTrackingService.getVehicleTrackingByVehicleNumber(vehicleNumber);
    // Checked before any ETA validation, so an unknown vehicle is reported first.
    if (vehicleTracking == null) {
      throw new RaasRelayException("Invalid Vehicle Number");
    }
    if(isRestricted && !CommonUtils.etaSearchApplicable(eta)) {
      throw new RaasRelayException("Invalid ETA");
    }
    if (vehicleTracking.getUpcomingRelaySection() != null) {
      // The candidate list must contain the named pilot; if the vehicle has no upcoming section,
      // nothing is assigned and no error is raised.
      List<RelayPilot> relayPilots = getPossibleRelayPilots(eta, vehicleTracking, isRestricted);
      Optional<RelayPilot> assigneeOptional =
          relayPilots
              .stream()
              .filter(relayPilot -> pilotId.equals(relayPilot.getPilotId()))
              .findAny();
      if (!assigneeOptional.isPresent()) {
        throw new RaasRelayException("Pilot is not valid for given vehicle trip");
      } else {
        setRelayPilotForSection(vehicleTracking.getUpcomingRelaySection(),
            assigneeOptional.get(), true);
        // Remaining distance is derived from the time left until the given ETA.
        vehicleTracking.setRemainingDistance(
            ((eta - DateTime.now().getMillis()) * Constants.SPEED_FACTOR) / (TimeUnit.HOURS.toMillis(1)));
        vehicleTracking.setLastLocationUpdatedAt(DateTime.now().getMillis());
      }
    }
  }

  /**
   * Lists candidate pilots for the vehicle's upcoming section at the given ETA. A missing vehicle
   * and a vehicle without an upcoming section both raise "Invalid Vehicle Number". An inapplicable
   * ETA raises "Invalid ETA" only in restricted mode.
   */
  @Override
  @Transactional
  public List<RelayPilotLiteDTO> getRelayPilots(
      String vehicleNumber, Long eta, boolean isRestricted) {
    VehicleTracking vehicleTracking =
        vehicleTrackingService.getVehicleTrackingByVehicleNumber(vehicleNumber);
    if (vehicleTracking != null && vehicleTracking.getUpcomingRelaySection() != null) {
      if(isRestricted && !CommonUtils.etaSearchApplicable(eta)) {
        throw new RaasRelayException("Invalid ETA");
      }
      return getPossibleRelayPilots(
              eta, vehicleTracking, isRestricted)
          .stream()
          .map(relayPilotService::convertToLite)
          .collect(Collectors.toList());
    }
    throw new RaasRelayException("Invalid Vehicle Number");
  }

  /**
   * Advances tracking past a section that found no pilot, making the section with the next
   * sequence the upcoming one.
   */
  private void setPilotNotFoundForSection(RelaySection upcomingRelaySection) {
    vehicleTrackingService.updateVehicleRelaySection(
        upcomingRelaySection.getVehicleNumber(),
        upcomingRelaySection,
        relaySectionService.getByTripAndSequence(
            upcomingRelaySection.getTripId(), upcomingRelaySection.getSequence() + 1));
  }

  /**
   * Refuses to add a second assigned trip to a section, otherwise creates the pilot trip and
   * appends it to the section's trip list. The list is created first when the section has none.
   */
  private void setRelayPilotForSection(
      RelaySection relaySection, RelayPilot relayPilot, boolean forceAccept) {
    pilotTripService.getAssignedTripByRelaySection(relaySection).ifPresent(trip -> {
      throw new RaasRelayException("Trip already assigned to another pilot");
    });
    PilotTrip pilotTrip =
        pilotTripService.createPilotTrip(
            PilotTripDTO.builder()
                .assigneeId(relayPilot.getPilotId())
                .delegateId(null)
                .relaySectionId(relaySection.getId().toString())
                .build(),
            relaySection,
            CommonUtils.isPilotAway(relayPilot) || forceAccept
                    ? PilotTripStatus.SCHEDULED
                    : PilotTripStatus.PENDING_CONFIRMATION);

    List<PilotTrip> pilotTrips = Optional.ofNullable(relaySection.getPilotTrips()).orElseGet(ArrayList::new);
    pilotTrips.add(pilotTrip);
    relaySection.setPilotTrips(pilotTrips);
  }

  /**
   * Selects the single best candidate by minimum priority value; ties fall to whichever the stream
   * meets first.
   */
  private Optional<RelayPilot> getPossibleRelayPilot(VehicleTracking vehicleTracking) {
    Long etaTimestamp = vehicleTrackingService.getExtrapolatedETA(vehicleTracking);
    return getPossibleRelayPilots(etaTimestamp, vehicleTracking)
        .stream()
        .min(Comparator.comparing(CommonUtils::getRelayPilotPriority));
  }

  /**
   * Callers without a mode always get the restricted search.
   */
  private List<RelayPilot> getPossibleRelayPilots(
      Long etaTimestamp, VehicleTracking vehicleTracking) {
    return getPossibleRelayPilots(etaTimestamp, vehicleTracking, true);
  }

  /**
   * Builds the candidate list for the upcoming section in stages. It starts from pilots currently
   * at the section's origin, then drops those on leave at the ETA and those whose home node is not
   * the section's origin or destination. In restricted mode it also drops pilots who rejected this
   * trip. Pilots already holding an assigned trip are removed last. Restricted mode also requires
   * availability before the ETA; unrestricted mode passes Long.MAX_VALUE as the time bound.
   */
  private List<RelayPilot> getPossibleRelayPilots(
          Long etaTimestamp, VehicleTracking vehicleTracking,
          boolean isRestricted) {
    String tripNode = vehicleTracking.getUpcomingRelaySection().getOriginCode();
    Set<String> tripNodes =
        Sets.newHashSet(
            tripNode,
            vehicleTracking.getUpcomingRelaySection().getDestinationCode());
    List<RelayPilot> relayPilots = isRestricted ? relayPilotService
            .getPilotsByCurrentNodeAndAvailableBefore(tripNode, etaTimestamp) :
        relayPilotService.getPilotsByCurrentNodeAndAvailableBefore(tripNode, Long.MAX_VALUE);
    List<String> unavailablePilots =
        relayPilotLeaveService.unavailablePilots(
            relayPilots
                .stream()
                .map(RelayPilot::getPilotId)
                .collect(Collectors.toList()), etaTimestamp);
    Set<String> rejectedPilots =
        isRestricted ? pilotTripService.getRejectedPilotsByTrip(vehicleTracking
            .getUpcomingRelaySection().getTripId()) : Collections.emptySet();
    List<RelayPilot> possiblePilotList =
        relayPilots
            .stream()
            .filter(
                relayPilot ->
                    !unavailablePilots.contains(relayPilot.getPilotId())
                        && !rejectedPilots.contains(relayPilot.getPilotId())
                        && tripNodes.contains(relayPilot.getHomeNode()))
            .collect(Collectors.toList());
    // Assignment is looked up only for the already filtered pilots, keeping the query to the
    // remaining candidates.
    Set<String> assignedPilots =
        pilotTripService.getAssignedPilots(
            possiblePilotList.stream().map(RelayPilot::getPilotId).collect(Collectors.toSet()));
    return possiblePilotList
        .stream()
        .filter(pilot -> !assignedPilots.contains(pilot.getPilotId()))
        .collect(Collectors.toList());
  }

  /**
   * Returns null when no pilot record resolves. A null pilot id falls back to the resolved pilot's
   * own id before the pending trip is fetched.
   */
  @Override
  @Transactional
  public RelayPilotTripDTO getPilotPendingTrip(String pilotId) {
    RelayPilotDTO relayPilotDTO = getRelayPilotDTO(pilotId);
    if(relayPilotDTO == null) {
      return null;
    }
    pilotId = Optional.ofNullable(pilotId).orElseGet(relayPilotDTO::getPilotId);
    PilotTrip trip = pilotTripService.getPendingTripByPilotId(pilotId);
    return getRelayPilotTrip(trip, relayPilotDTO.getHomeNode());
  }

  /**
   * Same pilot resolution as the pending-trip lookup. It maps every current trip to a view and
   * returns an empty list when there is no pilot or no trip.
   */
  @Override
  @Transactional
  public List<RelayPilotTripDTO> getAllPilotTrips(String pilotId) {
    RelayPilotDTO relayPilotDTO = getRelayPilotDTO(pilotId);
    if(relayPilotDTO == null) {
      return new ArrayList<>();
    }
    pilotId = Optional.ofNullable(pilotId).orElseGet(relayPilotDTO::getPilotId);
    List<PilotTrip> trips = pilotTripService.getAllCurrentTrips(pilotId);
    if(CollectionUtils.isEmpty(trips)) {
      return new ArrayList<>();
    }
    return trips.stream()
        .map(trip -> getRelayPilotTrip(trip, relayPilotDTO.getHomeNode()))
        .collect(Collectors.toList());
  }

  /**
   * Returns the view of the first trip from the same current-trip list, or null when there is no
   * pilot or no trip.
   */
  @Override
  @Transactional
  public RelayPilotTripDTO getCurrentPilotTrip(String pilotId) {
    RelayPilotDTO relayPilotDTO = getRelayPilotDTO(pilotId);
    if(relayPilotDTO == null) {
      return null;
    }
    pilotId = Optional.ofNullable(pilotId).orElseGet(relayPilotDTO::getPilotId);
    List<PilotTrip> trips = pilotTripService.getAllCurrentTrips(pilotId);
    if(CollectionUtils.isEmpty(trips)) {
      return null;
    }
    return trips.stream()
        .map(trip -> getRelayPilotTrip(trip, relayPilotDTO.getHomeNode()))
        .findFirst().orElse(null);
  }

  /**
   * Each request the pilot-trip service expires gets a timeout break, and its assignee becomes
   * accessible only after now plus that break.
   */
  @Override
  @Transactional
  public void expireTripRequests() {
    List<PilotTrip> pilotTrips = pilotTripService.expireTripRequests();
    if (!CollectionUtils.isEmpty(pilotTrips)) {
      pilotTrips.forEach(
          pilotTrip -> {
            RelayPilotBreak pilotBreak = relayBreakService.createBreakForTimeoutTrip(pilotTrip);
            relayPilotService.updateNextAccessibleTime(
                pilotTrip.getAssigneeId(),
                DateTime.now().getMillis() + pilotBreak.getBreakTimeInMillis());
          });
    }
  }

  /**
   * Builds the pilot-facing view of one trip. Vehicle-derived data (ETA, vehicle type, reporting
   * time) is filled only when the section has a vehicle number. The primary pilot is filled only
   * when it has a trip id, so dry runs leave those fields null. Node names, coordinates and
   * addresses come from one lookup of both endpoint codes, and any code absent from the map yields
   * nulls.
   */
  private RelayPilotTripDTO getRelayPilotTrip(PilotTrip trip, String homeNode) {
    RelaySection relaySection = trip.getRelaySection();
    Long eta = null;
    Optional<VehicleDto> vehicleDto = Optional.empty();
    if (!StringUtils.isEmpty(relaySection.getVehicleNumber())) {
      VehicleTracking vehicleTracking = vehicleTrackingService.getVehicleTrackingByVehicleNumber(relaySection.getVehicleNumber());
      eta = vehicleTrackingService.getExtrapolatedETA(vehicleTracking);
      vehicleDto = vehicleClientService.getVehicleDetails(relaySection.getVehicleNumber());
    }
    Optional<UserDetailDto> userDetailDto = Optional.empty();
    if (!StringUtils.isEmpty(relaySection.getTripId())) {
      userDetailDto = tripService.getPrimaryPilot(relaySection.getTripId());
    }

    Optional<ODInfoDto> routeDTO =
        vehicleClientService.getRouteDetails(
            relaySection.getOriginCode(), relaySection.getDestinationCode());
    Map<String, NodeDto> nodeDtoMap =
        vehicleClientService.getNodeDetails(
            Arrays.asList(relaySection.getOriginCode(), relaySection.getDestinationCode()));
    return RelayPilotTripDTO.builder()
        .estimatedTimeOfArrival(eta)
        .pilotId(trip.getAssigneeId())
        .vehicleNumber(relaySection.getVehicleNumber())
        .expiryTimestamp(trip.getCreatedTimestamp()
                + pilotTripService.getExpiryBufferMillis(CommonUtils.isDelegatedTrip(trip)))
        .reportingTimestamp(
            (eta != null) ? eta + pilotTripService.getReportingBufferMillis() : null)
        .destination(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getDestinationCode()))
                .map(NodeDto::getName)
                .orElse(null))
        .origin(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getOriginCode()))
                .map(NodeDto::getName)
                .orElse(null))
        .destinationLatitude(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getDestinationCode()))
                .map(NodeDto::getLatitude)
                .orElse(null))
        .originLatitude(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getOriginCode()))
                .map(NodeDto::getLatitude)
                .orElse(null))
        .destinationLongitude(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getDestinationCode()))
                .map(NodeDto::getLongitude)
                .orElse(null))
        .originLongitude(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getOriginCode()))
                .map(NodeDto::getLongitude)
                .orElse(null))
        .originAddress(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getOriginCode()))
                .map(this::getAddress)
                .orElse(null))
        .destinationAddress(
            Optional.ofNullable(nodeDtoMap.get(relaySection.getDestinationCode()))
                .map(this::getAddress)
                .orElse(null))
        .tripStatus(trip.getPilotTripStatus())
        .vehicleType(vehicleDto.map(VehicleDto::getVehicleType).orElse(null))
        .isReturn(relaySection.getDestinationCode().equals(homeNode))
        .isDryRun(trip.getIsDryRun())
        .distance(routeDTO.map(ODInfoDto::getDistance).orElse(null))
        .tat(routeDTO.map(ODInfoDto::getTat).orElse(null))
        .tripId(getTripIdDisplay(trip.getId()))
        .primaryPilotName(userDetailDto.map(UserDetailDto::getName).orElse(null))
        .primaryPilotPhone(userDetailDto.map(UserDetailDto::getPhoneNumber).orElse(null))
        .build();
  }

  /**
   * A non-null id is looked up directly. A null id, or a lookup returning null, falls back to the
   * pilot from getRelayPilot.
   */
  private RelayPilotDTO getRelayPilotDTO(String pilotId) {
    return Optional
            .ofNullable(pilotId)
            .map(relayPilotService::getRelayPilotByPilotId)
            .orElse(relayPilotService.getRelayPilot());
  }

  /**
   * For each vehicle number, reports the origin of its upcoming section as the next stop and, when
   * that section has a scheduled trip, the assigned pilot's contact details. Vehicles without an
   * upcoming section are left out of the result, so the output can be shorter than the input.
   */
  @Override
  @Transactional
  public List<NodeAndRelayPilotDto> getNextStopAndRelayPilot(List<String> vehicleNumberList) {
    List<NodeAndRelayPilotDto> nodeAndRelayPilotDtoList = new ArrayList<>();

    vehicleNumberList.forEach(vehicleNumber -> {
      VehicleTracking vehicleTracking = vehicleTrackingService
          .getVehicleTrackingByVehicleNumber(vehicleNumber);
      NodeAndRelayPilotDto nodeAndRelayPilotDto = NodeAndRelayPilotDto.builder()
          .vehicleNumber(vehicleNumber).build();

      RelaySection upcomingRelaySection = vehicleTracking.getUpcomingRelaySection();

      if (upcomingRelaySection != null) {
        Map<String, NodeDto> nodeDtoMap =
            vehicleClientService.getNodeDetails(Collections.singletonList(upcomingRelaySection
                .getOriginCode()));
        String originCode = vehicleTracking.getUpcomingRelaySection().getOriginCode();
        nodeAndRelayPilotDto.setNextStopCode(originCode);
        nodeAndRelayPilotDto.setNextStop(Optional.ofNullable(nodeDtoMap.get(originCode))
                                             .map(NodeDto::getName).orElse(null));

        // Pilot fields stay unset when no trip is scheduled for the section, so the entry carries
        // only the stop.
        upcomingRelaySection.getScheduledTrips().ifPresent(pilotTrip -> {
          RelayPilotDTO relayPilotDTO = relayPilotService
              .getRelayPilotByPilotId(pilotTrip.getAssigneeId());
          nodeAndRelayPilotDto.setPilotId(relayPilotDTO.getPilotId());
          nodeAndRelayPilotDto.setName(relayPilotDTO.getName());
          nodeAndRelayPilotDto.setPhone(relayPilotDTO.getPhone());
          nodeAndRelayPilotDto.setRating(relayPilotDTO.getRating());
          nodeAndRelayPilotDto.setEmail(relayPilotDTO.getEmail());
        });
        nodeAndRelayPilotDtoList.add(nodeAndRelayPilotDto);
      }
    });

    return nodeAndRelayPilotDtoList;
  }

  /**
   * Joins the five address parts with commas; a missing part is printed by String.format as
   * "null".
   */
  private String getAddress(NodeDto nodeDto) {
    return String.format(
        "%s, %s, %s, %s, %s",
        nodeDto.getAddressLine1(),
        nodeDto.getAddressLine2(),
        nodeDto.getCity(),
        nodeDto.getState(),
        nodeDto.getPincode());
  }

  /**
   * For an id of 42 this yields "RIV-42".
   */
  private String getTripIdDisplay(Long id) {
    return "RIV-" + id;
  }
}
