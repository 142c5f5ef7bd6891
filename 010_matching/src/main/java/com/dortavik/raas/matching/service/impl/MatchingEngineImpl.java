/*
 * Picks one vehicle for one order and proposes it. Vehicles returned for the order's source and
 * destination lanes are narrowed to the order's body type, then to those not pending confirmation.
 * Vehicles that also have both a location reading and an available-vehicle record are ranked by
 * the scoring engine. The lowest non-negative rank is handed to OrderMatchingService. The caller's
 * address map is extended with vehicle destination addresses before ranking.
 */
package com.dortavik.raas.matching.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.matching.cache.ICacheFactory;
import com.dortavik.raas.matching.client.service.ExternalService;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.matching.pojo.CandidateVehicle;
import com.dortavik.raas.matching.pojo.ProcessedSensorDataDto;
import com.dortavik.raas.matching.service.MatchingEngine;
import com.dortavik.raas.matching.service.OrderMatchingService;
import com.dortavik.raas.matching.service.VehicleMatchingService;
import com.dortavik.raas.matching.service.VehicleService;
import com.dortavik.raas.matching.utils.VehicleScoringEngine;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.company.GooglePlaceDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.telrenor.athena.base.enums.VehicleTypeEnum;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class MatchingEngineImpl implements MatchingEngine {

  private final ExternalService externalService;
  private final VehicleMatchingService vehicleMatchingService;
  private final VehicleService vehicleService;
  private final OrderMatchingService orderMatchingService;

  private final ICacheFactory cacheFactory;

  private final VehicleScoringEngine vehicleScoringEngine;

  /**
   * This is locked on the order's booking id in the SCHEDULE_TASK namespace.
   * matchOrderWithVehicle, called at the end, locks on the vehicle number in the same namespace,
   * so the two keys differ.
   */
  @Override
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  public void matchOrder(OrderMatching orderMatching, Map<Integer, GooglePlaceDto> addressMap) {
    log.info("Matching order {}", orderMatching);

    List<VehicleResponseDto> allDecoratedVehicles = externalService
        .getVehicleWithLane(orderMatching
            .getSourceLaneCode(), orderMatching.getDestinationLaneCode());
    log.info("Available vehicles {} for order {}",
        allDecoratedVehicles.stream().map(VehicleResponseDto::getNumber)
            .collect(Collectors.toList()), orderMatching
            .getOrderBookingId());

    // Keeps only vehicles whose body type matches the order's vehicle type, as plain vehicle
    // numbers.
    List<String> allVehicles = filterByOrderRequirements(
        orderMatching, allDecoratedVehicles);
    log.info("Matching order {}", orderMatching);

    // Built from the body-type list before the pending-confirmation filter, so it can hold
    // vehicles excluded later. Those vehicles still add destination addresses below but never
    // become candidates.
    Map<String, Vehicle> vehicleTripMapping = getVehicleTripByVehicleMap(allVehicles);

    // Removes vehicles the vehicle matching service reports as pending confirmation, so a vehicle
    // that already has a proposal is not offered a second order.
    List<String> availableOnlineVehicleNumbers = filterPendingConfirmationVehicles
        (allVehicles);

    log.info("Available vehicles after filters {} for order {}",
        availableOnlineVehicleNumbers, orderMatching.getOrderBookingId());

    // Vehicles with no destination id are skipped. putAll mutates the map the scheduler shares
    // across every order in the pass, so entries accumulate from order to order.
    addressMap.putAll(cacheFactory.getAddressById(vehicleTripMapping.values().stream()
        .map(Vehicle::getDestinationAddressId)
        .filter(Objects::nonNull).collect(Collectors.toList())));


    // Locations are requested only for vehicles that survived both filters.
    Map<String, ProcessedSensorDataDto> vehicleLocationMap = externalService.getVehicleLocation(
        availableOnlineVehicleNumbers);

    log.info("Location available for vehicle {} for order {}",
        vehicleLocationMap.keySet(), orderMatching.getOrderBookingId());
    log.info("Trip available for vehicle {} for order {}",
        vehicleTripMapping.keySet(), orderMatching.getOrderBookingId());

    // Rank every vehicle that has both a location and a trip; negative ranks are ineligible
    Optional<CandidateVehicle> candidateVehicle = availableOnlineVehicleNumbers.stream()
        .filter(vehicleLocationMap::containsKey)
        .filter(vehicleTripMapping::containsKey)
        .map(vehicle -> new CandidateVehicle(
            vehicleLocationMap.get(vehicle), vehicleTripMapping.get(vehicle), -1L))
        .peek(candidate -> candidate
            .setRank(vehicleScoringEngine.getVehicleRank(orderMatching, candidate, addressMap)))
        .filter(candidate -> candidate.getRank() >= 0)
        .min(Comparator.comparing(CandidateVehicle::getRank));

    // For example, ranks 7, -1 and 3 leave 7 and 3, and min picks 3. The Optional is empty when
    // every rank is negative or when no vehicle has both a location and a trip record; then only
    // an error is logged.
    if (candidateVehicle.isPresent()) {
      // If the order is no longer PENDING_MATCH, this throws. The exception is not caught here and
      // reaches the scheduler.
      orderMatchingService.matchOrderWithVehicle(orderMatching.getOrderBookingId(),
          candidateVehicle.get().getVehicle().getVehicleNumber());
    } else {
      log.error("No match found for order {}", orderMatching.getOrderBookingId());
    }
  }

  /**
   * VehicleTypeEnum.findById turns the order's numeric type into an enum. It is then matched by
   * constant name against the vehicle's body type enum, and it is re-evaluated for each vehicle.
   */
  private List<String> filterByOrderRequirements(OrderMatching orderMatching,
      List<VehicleResponseDto> allDecoratedVehicles) {
    return allDecoratedVehicles.stream()
        .filter(vehicle -> VehicleTypeEnum.findById(orderMatching.getVehicleType()).name()
            .equals(vehicle.getBodyType().name())).map(VehicleResponseDto::getNumber)
        .collect(Collectors.toList());
  }

  /**
   * Collectors.toMap throws IllegalStateException if two returned vehicles share a number.
   * Vehicles the service does not return are absent here, which excludes them from the candidates.
   */
  private Map<String, Vehicle> getVehicleTripByVehicleMap
      (List<String> availableOnlineVehicles) {
    return vehicleService.getAvailableVehicleByVehicleNumber(availableOnlineVehicles)
        .stream().collect(Collectors.toMap(Vehicle::getVehicleNumber, Function.identity()));
  }

  /**
   * A null list is treated as empty. The result is the trip with the latest loading start time, or
   * empty.
   */
  private Optional<DetailedTripDTO> getLatestTripInDetailedTripDTOList
      (List<DetailedTripDTO> detailedTripDTOList) {

    return Optional.ofNullable(detailedTripDTOList).orElse(Collections.emptyList()).stream()
        .max(Comparator.comparing(DetailedTripDTO::getLoadingStartTime));

  }

  /**
   * The set is used only for the lookup. The original list is the one filtered, so its order and
   * any duplicates are kept.
   */
  private List<String> filterPendingConfirmationVehicles(
      List<String> onlineVehicles) {
    Set<String> onlineVehicleNumbers = new HashSet<>(onlineVehicles);
    Set<String> vehiclesPendingOtherOrder = vehicleMatchingService
        .getVehiclesInPendingConfirmation(onlineVehicleNumbers);
    return onlineVehicles.stream()
        .filter(vehicle -> !vehiclesPendingOtherOrder.contains(vehicle))
        .collect(Collectors.toList());
  }
}
