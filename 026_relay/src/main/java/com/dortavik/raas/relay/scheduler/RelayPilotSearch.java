/*
 * Runs the relay background jobs: vehicles picked by VehicleTrackingService go to the Facade for
 * pilot assignment, the Facade expires stale trip requests, and every away pilot from
 * RelayPilotService is checked for a dry run. searchRelayPilotTripExpiry pairs
 * Facade.markSectionWithoutRelay with PilotTripService.expireTripRequest for the upcoming section
 * of each vehicle due for expiry. The jobs keep no state of their own beyond the injected
 * services.
 */
package com.dortavik.raas.relay.scheduler;

import com.dortavik.raas.relay.dto.RelayPilotNodeDTO;
import com.dortavik.raas.relay.entity.mysql.VehicleTracking;
import com.dortavik.raas.relay.service.Facade;
import com.dortavik.raas.relay.service.PilotTripService;
import com.dortavik.raas.relay.service.RelayPilotService;
import com.dortavik.raas.relay.service.VehicleTrackingService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Scheduled jobs for the relay pilot search, expiry of trip requests and creation of dry runs
 */
@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RelayPilotSearch {

  private static final Logger log = LoggerFactory.getLogger(RelayPilotSearch.class);
  private final VehicleTrackingService vehicleTrackingService;
  private final PilotTripService pilotTripService;
  private final RelayPilotService relayPilotService;
  private final Facade facade;

  /**
   * Starts the search process for all the applicable vehicles
   */
  @Scheduled(fixedDelay = 300000)
  public void searchRelayPilots() {
    // fixedDelay counts 300000 ms (5 minutes) from the end of the previous run; with no
    // per-vehicle catch, an exception from assignRelayPilot ends this run for the vehicles still
    // left.
    vehicleTrackingService.getApplicableVehicleForRelayPilotSearch()
        .stream()
        .peek(vehicleTracking -> log.info("Searching pilot for vehicle {}", vehicleTracking))
        .forEach(vehicleTracking -> facade.assignRelayPilot(vehicleTracking.getVehicleNumber()));
  }


  /**
   * Any upcoming section that we have not found a pilot for is marked as without relay, and its
   * pending trip request, if any, is expired.
   */
  public void searchRelayPilotTripExpiry() {
    vehicleTrackingService.getApplicableVehicleForRelayPilotExpiry()
        .stream()
        .peek(vehicleTracking -> log.info(
            "No pilot found for upcoming node for vehicle {}, skipping relay", vehicleTracking))
        .map(VehicleTracking::getUpcomingRelaySection)
        .forEach(relaySection -> {
          // The section is marked first and any pending request is expired after it; a section
          // with no pending confirmation trip is only marked.
          facade.markSectionWithoutRelay(relaySection.getOriginCode(), relaySection.getTripId());
          relaySection.getPendingConfirmationPilotTrip()
              .ifPresent(pendingTrip ->
                  pilotTripService.expireTripRequest(pendingTrip.getId())
              );
        });
  }

  /**
   * Every 150000 ms (2.5 minutes) after the previous run ends, twice as often as the 5-minute
   * jobs.
   */
  @Scheduled(fixedDelay = 150000)
  public void expireRelay() {
    facade.expireTripRequests();
  }

  @Scheduled(fixedDelay = 300000)
  public void createDryRunTrips() {
    List<RelayPilotNodeDTO> relayPilots = relayPilotService.getAllAwayPilots();
    relayPilots.forEach(relayPilot -> {
      // Each pilot has its own try, so a failure is logged with that pilot's id and the remaining
      // away pilots are still processed.
      try {
        facade.checkAndCreateDryRun(relayPilot.getPilotId(),
            relayPilot.getHomeNode(), relayPilot.getCurrentNode());
      } catch (Exception e) {
        log.error("Error occurred while creating dry run for {}", relayPilot.getPilotId(), e);
      }
    });
  }

}
