/*
 * Support operations that assign relay pilots with looser limits than the normal flow. The pilot
 * options come from the facade with the largest possible long as the time argument and false as
 * the flag. A forced assignment first sets any assigned but not yet started trip on the vehicle's
 * upcoming section to TIMEOUT. It then assigns the chosen pilot only if that pilot is among the
 * options.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.entity.mysql.VehicleTracking;
import com.dortavik.raas.relay.enums.PilotTripStatus;
import com.dortavik.raas.relay.service.Facade;
import com.dortavik.raas.relay.service.PilotTripService;
import com.dortavik.raas.relay.service.SupportService;
import com.dortavik.raas.relay.service.VehicleTrackingService;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class SupportServiceImpl implements SupportService {

  private final Facade facade;
  private final VehicleTrackingService vehicleTrackingService;
  private final PilotTripService pilotTripService;

  @Override
  @Transactional
  public List<RelayPilotLiteDTO> getPilotOptionsUnrestricted(String vehicleNumber) {
    return facade.getRelayPilots(vehicleNumber, Long.MAX_VALUE, false);
  }

  @Override
  @Transactional
  public void assignPilotUnrestricted(String vehicleNumber, String pilotId) {
    // Each step may come up empty: no tracking record, no upcoming section or no matching trip all
    // skip the timeout.
    Optional.ofNullable(vehicleTrackingService.getVehicleTrackingByVehicleNumber(vehicleNumber))
        .map(VehicleTracking::getUpcomingRelaySection)
        .flatMap(pilotTripService::getAssignedTripNotStartedYetByRelaySection)
        .ifPresent(trip -> trip.setPilotTripStatus(PilotTripStatus.TIMEOUT));
    // If the pilot is not among the options nothing is assigned, yet the timeout set above still
    // applies.
    if (getPilotOptionsUnrestricted(vehicleNumber).stream()
        .anyMatch(pilotDTO -> pilotDTO.getPilotId().equals(pilotId))) {
      // The ETA is fifteen minutes from now, given in milliseconds.
      facade.assignRelayPilotAndUpdateETA(
          vehicleNumber, pilotId, DateTime.now().plusMinutes(15)
              .getMillis(), false);
    }
  }
}
