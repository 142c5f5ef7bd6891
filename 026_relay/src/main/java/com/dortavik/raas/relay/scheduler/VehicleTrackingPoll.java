/*
 * Polls an external location service for active vehicles and writes each reading back through
 * VehicleTrackingService. fetchVehicleLocation splits the vehicle numbers into batches,
 * getLocationDetails issues one GET per batch, and each returned reading updates one vehicle's
 * tracking record. Failures are contained at two levels: a failed batch is logged and skipped, and
 * a failed vehicle update is logged without stopping the rest of its batch.
 */
package com.dortavik.raas.relay.scheduler;

import com.google.common.collect.Lists;
import com.dortavik.raas.relay.dto.ProcessedSensorDataDto;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.service.VehicleTrackingService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * This schedular runs every 15 mins to fetch location for all the active vehicles, in batches,
 * and then update the location in the Vehicle Tracking table
 */
@Component
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class VehicleTrackingPoll {

  private static final Logger log = LoggerFactory.getLogger(VehicleTrackingPoll.class);

  private final VehicleTrackingService vehicleTrackingService;
  private final RestTemplate restTemplate;

  @Value("${chronos.service.url}")
  private String chronosBaseUrl;

  @Scheduled(fixedDelay = 900000)
  public void fetchVehicleLocation() {
    log.info("Starting vehicle location fetch controller");
    List<String> vehicles = vehicleTrackingService.getActiveVehicleNumbers();
    // A null or empty list ends the run before any request is made.
    if (CollectionUtils.isEmpty(vehicles)) {
      log.info("No vehicle to match");
      return;
    }

    // Batches hold at most 500 numbers: 1200 vehicles become requests of 500, 500 and 200.
    Lists.partition(vehicles, 500).forEach(vehicleNumbers -> {
      try {
        // Adds one sourceIdList parameter per vehicle after '&', so the configured base URL must
        // already hold a query string; batch [A, B] gives base&sourceIdList=A&sourceIdList=B.
        ProcessedSensorDataDto[] processedSensorDataDTOs = getLocationDetails(
            chronosBaseUrl + "&sourceIdList=" + String.join("&sourceIdList=", vehicleNumbers));
        Arrays.stream(processedSensorDataDTOs).forEach(vehicle -> {
          try {
            vehicleTrackingService
                .updateVehicleLocation(vehicle.getSourceId(), vehicle.getLatitude(),
                    vehicle.getLongitude(), vehicle.getTimestamp().getMillis());
          } catch (Exception e) {
            log.error("Exception occurred while updating location for {}", vehicle.getSourceId(),
                e);
          }
        });
      } catch (Exception e) {
        log.error("Exception occurred while fetching for batch", e);
      }
    });
  }

  private ProcessedSensorDataDto[] getLocationDetails(String url) {
    ProcessedSensorDataDto[] body = restTemplate
        .getForObject(url, ProcessedSensorDataDto[].class, new HashMap<>());
    // A null or empty response becomes an exception, which the batch-level catch logs, so that
    // batch updates nothing.
    if (null == body || body.length <= 0) {
      throw new RaasRelayException("Could not add fetch chronos data");
    }

    return body;
  }
}
