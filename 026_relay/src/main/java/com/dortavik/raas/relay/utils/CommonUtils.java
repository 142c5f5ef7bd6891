/*
 * Static helpers for relay pilots and trips: they rank pilots for selection, check whether a pilot
 * is away from home or a trip is delegated, unwrap remote responses, and test whether an ETA falls
 * inside a search window.
 */
package com.dortavik.raas.relay.utils;

import com.dortavik.raas.relay.entity.mysql.RelayPilot;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.joda.time.DateTime;

public final class CommonUtils {

  public static final Integer SUCCESS_CODE = 0;

  private CommonUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static boolean isPilotAway(RelayPilot relayPilot) {
    return relayPilot.getCurrentNode().compareTo(relayPilot.getHomeNode()) != 0;
  }

  // Lower value ranks first: idle away from home, then in transit away, then idle at home.
  public static Long getRelayPilotPriority(RelayPilot relayPilot) {
    // Each state band is this wide, so a next-available timestamp below it cannot push a pilot
    // into the next band; for example, an idle away pilot with timestamp 5 scores 10^15+5.
    Long maxTimestamp = 1000000000000000L;
    if (!relayPilot.getInTransit() && isPilotAway(relayPilot)) {
      return maxTimestamp + relayPilot.getNextAvailableTimestamp();
    } else if (relayPilot.getInTransit() && isPilotAway(relayPilot)) {
      return 2 * maxTimestamp + relayPilot.getNextAvailableTimestamp();
    } else if (!relayPilot.getInTransit() && !isPilotAway(relayPilot)) {
      return 3 * maxTimestamp + relayPilot.getNextAvailableTimestamp();
    } else {
      // An in-transit pilot at home ranks after all other pilots.
      return Long.MAX_VALUE;
    }
  }

  public static boolean isDelegatedTrip(PilotTrip pilotTrip) {
    return pilotTrip.getDelegateId() != null;
  }

  public static <T> T handleResponse(GenericResponseDto<T> response) {
    // Calling equals on the constant means a null code counts as failure instead of throwing.
    if (SUCCESS_CODE.equals(response.getCode())) {
      return (response.getData());
    } else {
      throw new RaasRelayException(response.getMessage());
    }
  }
  public static boolean etaSearchApplicable(Long eta){
    // The time left until the ETA must lie strictly between the two thresholds.
    return ((eta - DateTime.now().getMillis()) < Constants.SEARCH_THRESHOLD_TIME &&
        (eta - DateTime.now().getMillis()) > Constants.SEARCH_DISABLED_THRESHOLD_TIME);
  }
}
