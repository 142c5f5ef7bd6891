/*
 * Estimates when a candidate vehicle can reach an order's pickup address and drops vehicles that
 * would arrive too late. getVehicleRank calls getVehicleETA, which chooses a starting point from
 * the vehicle's trip status: its live sensor position when idle, otherwise its current trip's
 * destination plus unloading buffers. Straight-line distance becomes driving time through the
 * SPEED_FACTOR property. Addresses are looked up by id in a caller-supplied map, and any failure
 * yields -1.
 */
package com.dortavik.raas.matching.utils;

import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.matching.enums.DynamicPropertyKey;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.pojo.CandidateVehicle;
import com.dortavik.raas.matching.pojo.ProcessedSensorDataDto;
import com.dortavik.raas.matching.service.DynamicPropertyHelperService;
import com.dortavik.raas.metadata.dtos.company.GooglePlaceDto;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.hibernate.search.spatial.impl.Point;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleScoringEngine {

  private static final Logger log = LoggerFactory.getLogger(VehicleScoringEngine.class);

  /**
   * Supplies speed and buffer settings, which are fetched again on each calculation rather than
   * cached here.
   */
  private final DynamicPropertyHelperService dpService;

  /**
   * Returns ETA of the candidate vehicle w.r.t the order in milliseconds, or -1 if it cannot be
   * determined.
   */
  private long getVehicleETA(OrderMatching orderMatching, Vehicle vehicle,
      ProcessedSensorDataDto sensorDataDto, Map<Integer, GooglePlaceDto> addressMap) {
    // Any exception, including a RaasMatchingException for an address id missing from addressMap,
    // is logged below and turned into -1.
    try {
      if (isIdle(vehicle)) {
        double drivingTime = getDrivingTimeInMillis(sensorDataDto.getLatitude(),
            sensorDataDto.getLongitude(),
            Optional.ofNullable(addressMap.get(orderMatching.getSourceConsignorAddressId()))
                .orElseThrow(() -> new RaasMatchingException(
                    orderMatching.getSourceConsignorAddressId() + " not found")));

        // The result is an absolute epoch time, not a duration; 30 minutes of driving gives now +
        // 1,800,000.
        return DateTime.now().getMillis() + (long) drivingTime;
      }

      // A busy vehicle starts from its current trip's destination address, not from its live
      // position.
      double drivingTimeFromLatestTripWarehouse = getDrivingTimeInMillis(
          Optional.ofNullable(addressMap.get(vehicle.getDestinationAddressId()))
              .orElseThrow(() -> new RaasMatchingException(
                  vehicle.getDestinationAddressId() + " not found")),
          Optional.ofNullable(addressMap.get(orderMatching.getSourceConsignorAddressId()))
              .orElseThrow(() -> new RaasMatchingException(
                  orderMatching.getSourceConsignorAddressId() + " not found")));

      switch (vehicle.getTripStatus()) {
        case UNLOADING_START:
          return vehicle.getStatusTimestamp() + (long) drivingTimeFromLatestTripWarehouse
              + Hours
              .hours(dpService.getIntegerProperty(DynamicPropertyKey.UNLOADING_END_BUFFER_HOURS))
              .toStandardDuration()
              .getMillis();
        // With statusTimestamp T, 2 hours of driving, an end buffer of 2 and a start buffer of 1,
        // the ETA is T + 5 hours in millis.
        case UNLOADING_REACHED:
          return vehicle.getStatusTimestamp() + (long) drivingTimeFromLatestTripWarehouse + Hours
              .hours(dpService.getIntegerProperty(DynamicPropertyKey.UNLOADING_END_BUFFER_HOURS))
              .toStandardDuration().getMillis()
              + Hours
              .hours(dpService.getIntegerProperty(DynamicPropertyKey.UNLOADING_START_BUFFER_HOURS))
              .toStandardDuration().getMillis();
      }

    } catch (Exception e) {
      // SLF4J treats the trailing exception argument as the throwable, so the stack trace is
      // logged with the message.
      log.error("Something went wrong with ETA calculation for order {}, vehicle {}",
          orderMatching.getOrderBookingId(), vehicle.getVehicleNumber(), e);
    }
    // Reached after a caught exception, or for a non-idle status other than the two unloading
    // stages, because the switch has no default.
    return -1;
  }

  private boolean isIdle(Vehicle vehicle) {
    return vehicle.getTripStatus() == null || Constants.IDLE_STATUS
        .contains(vehicle.getTripStatus());
  }

  private double getDrivingTimeInMillis(Double latitude, Double longitude,
      GooglePlaceDto destination) {
    double distance = Point.fromDegrees(latitude, longitude)
        .getDistanceTo(destination.getLatitude(), destination.getLongitude());
    // Time is distance times one hour's millis over SPEED_FACTOR; a distance of 60 with a factor
    // of 30 gives 60 * 3,600,000 / 30 = 7,200,000 ms.
    double time = distance * TimeUnit.HOURS.toMillis(1) / dpService
        .getDoubleProperty(DynamicPropertyKey.SPEED_FACTOR);
    return time;
  }

  private double getDrivingTimeInMillis(GooglePlaceDto origin, GooglePlaceDto destination) {
    return getDrivingTimeInMillis(origin.getLatitude(), origin.getLongitude(), destination);
  }


  public long getVehicleRank(OrderMatching orderMatching, CandidateVehicle candidate,
      Map<Integer, GooglePlaceDto> addressMap) {
    long estimatedTimeOfArrival = getVehicleETA(orderMatching, candidate.getVehicle(),
        candidate.getLocation(), addressMap);

    log.info("ETA of candidate vehicle {} for order {}, is {}", candidate, orderMatching,
        estimatedTimeOfArrival);

    // Arrivals later than loadingTime plus LOADING_BUFFER_HOURS are rejected; with a buffer of 4,
    // ETAs up to loadingTime + 14,400,000 pass. A -1 ETA is not above a non-negative limit, so it
    // comes back as -1 unchanged.
    if (estimatedTimeOfArrival > orderMatching.getLoadingTime() + Hours
        .hours(dpService.getIntegerProperty(DynamicPropertyKey.LOADING_BUFFER_HOURS))
        .toStandardDuration().getMillis()) {
      log.info("ETA of candidate vehicle {} for order {}, is {} which is too high, ignoring",
          candidate, orderMatching, estimatedTimeOfArrival);
      return -1;
    }
    // Smaller values mean earlier arrival, while -1 means the vehicle could not be timed or
    // arrives too late.
    return estimatedTimeOfArrival;
  }

  @Autowired
  public VehicleScoringEngine(final DynamicPropertyHelperService dpService) {
    this.dpService = dpService;
  }
}
