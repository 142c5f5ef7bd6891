/*
 * Runs a once-a-minute matching pass that pairs upcoming demand orders with online vehicles and
 * then expires orders that are too close to start. For each order it keeps the lane's online
 * vehicles that have no trip, or a single trip in an unloading stage, and no active pending match.
 * It attaches tracked positions to them and tries idle vehicles before unloading ones. A match is
 * pushed to supply, the order moves to pending confirmation, and an active MatchedVehicleEntity is
 * stored, which keeps that vehicle out of later matches. The expiry pass runs after the per-order
 * loop.
 */
package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.converter.DemandOrderEntityToDto;
import com.dortavik.raas.matching.dtos.DemandOrderDto;
import com.dortavik.raas.matching.dtos.VehicleDto;
import com.dortavik.raas.matching.entity.mysql.demandorder.DemandOrderEntity;
import com.dortavik.raas.matching.entity.mysql.matchedvehicle.MatchedVehicleEntity;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.enums.VehicleStatusEnum;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.pojo.ProcessedSensorDataDto;
import com.dortavik.raas.matching.repository.MatchedVehicleRepository;
import com.dortavik.raas.matching.utils.Constants;
import com.dortavik.raas.matching.utils.Utility;
import com.dortavik.raas.matching.utils.VehicleSortingEngine;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ScheduleMatching {
  private static final Logger log = LoggerFactory.getLogger(ScheduleMatching.class);

  @Autowired
  MatchedVehicleRepository matchedVehicleRepository;

  @Autowired
  ExternalService externalService;

  @Autowired
  DemandOrderService demandOrderService;

  /**
   * getBestMatchVehicle appends "&sourceIdList=" and the vehicle numbers to this value, so the
   * appended part starts with '&'.
   */
  @Value("${vehicle.tracking.url}")
  private String vehicleTrackingUrl;


  /**
   * Makes a single batched lookup for all source consignor address ids, then builds one DTO per
   * entity in input order. Each entity gets the address mapped to its own id, or null when the map
   * has no entry for it.
   */
  private List<DemandOrderDto> convertCreateOrderToDemand (
      List<DemandOrderEntity> demandOrderEntities) throws TransportException {
    Map<Integer, AddressDto> addressDtoMap = externalService.getConsignorAddressById(
        demandOrderEntities.stream().map(DemandOrderEntity::getSourceConsignorAddressId)
            .collect(
                Collectors.toList()));
    List<DemandOrderDto> demandOrderDtos = new ArrayList<>();
    for(DemandOrderEntity demandOrderEntity : demandOrderEntities){
      demandOrderDtos.add(DemandOrderEntityToDto
          .convertEntityToDemandOrderDto(demandOrderEntity, addressDtoMap
              .get(demandOrderEntity.getSourceConsignorAddressId())));
    }
    return demandOrderDtos;
  }

  /**
   * The next run starts 60,000 ms after the previous one finishes, so runs do not overlap.
   * Matching covers orders from 6 h (21,600,000 ms) to 12 h (43,200,000 ms) ahead, and these int
   * products fit before widening to long. An exception from any order ends the run, skipping later
   * orders and the expiry pass.
   */
  @Scheduled(fixedDelay = 60*1000)
  public void getLatestDemandOrder() throws TransportException {
    log.info("............................Scheduler started..............................");
    long fromTime = System.currentTimeMillis() + 6 * 1000 * 60 * 60;
    long toTime = System.currentTimeMillis() + 12 * 1000 * 60 * 60;
    List<DemandOrderEntity> demandOrderEntityList = demandOrderService
        .getLatestDemandOrders(fromTime, toTime);
    List<DemandOrderDto> demandOrderDtoList = convertCreateOrderToDemand(demandOrderEntityList);
    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getLatestDemandOrder",
        "Count",
        demandOrderDtoList.size()));
    for (DemandOrderDto demandOrderDto : demandOrderDtoList) {
      getBestMatchVehicle(demandOrderDto);
    }

    removeExpiredDemandOrder();
    log.info("............................Scheduler End..............................");
  }

  /**
   * Returns without a match when the location lookup yields nothing or no vehicle qualifies. On a
   * match it writes both the order status and a matched-vehicle record.
   */
  public void getBestMatchVehicle(DemandOrderDto demandOrderDto) throws TransportException {

    List<VehicleResponseDto> vehicleResponseDtos = externalService
        .getOnlineVehicles(demandOrderDto.getSourceLaneCode(),
            demandOrderDto.getDestinationLaneCode());

    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getBestMatchVehicle",
        "Online Vehicles",
        vehicleResponseDtos));

    List<DetailedTripDtoByVehicle> detailedTripDtoByVehicles = externalService
        .getTripsByVehicleNumberList(vehicleResponseDtos.stream()
            .map(VehicleResponseDto::getNumber).collect(Collectors.toList()));

    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getBestMatchVehicle",
        "Trip Status of Vehicles",
        detailedTripDtoByVehicles));

    // Re-read on every call, so a vehicle matched for an earlier order in the same run is already
    // excluded here.
    List<MatchedVehicleEntity> matchedVehicleEntities = matchedVehicleRepository
        .findByIsActive(true);

    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getBestMatchVehicle",
        "Vehicles Awaiting for Approval",
        matchedVehicleEntities));

    List<VehicleDto> vehicleDtoList = new ArrayList<>();

    //Getting list of vehicle whose status is Online_Idle or on_valid_unloading
    for (DetailedTripDtoByVehicle detailedTripDtoByVehicle : detailedTripDtoByVehicles) {

      String vehicleNumber = detailedTripDtoByVehicle.getVehicleNumber();
      List<DetailedTripDTO> detailedTripDTOList = detailedTripDtoByVehicle.getDetailedTripDTOList();

      if (isAvailableForMatching(detailedTripDTOList)) {
        MatchedVehicleEntity matchedVehicleEntity = matchedVehicleEntities.stream()
            .filter(vehicle -> vehicleNumber.equals(vehicle.getVehicleNumber())).findAny()
            .orElse(null);
        // A vehicle is kept only when it has no active match. No trips gives IDLE_ONLINE with
        // start time 0, and a single unloading-stage trip gives ON_TRIP_UNLOADING_START with that
        // trip's unloading start time.
        if (matchedVehicleEntity == null) {
          vehicleDtoList.add(VehicleDto.builder()
              .vehicleNumber(vehicleNumber)
              .vehicleStatus(detailedTripDTOList.size() == 0 ? VehicleStatusEnum.IDLE_ONLINE
                  : VehicleStatusEnum.ON_TRIP_UNLOADING_START)
              .unloadingStartTime(Long.valueOf(
                  detailedTripDTOList.size() == 1 ? detailedTripDTOList.get(0)
                      .getUnloadingStartTime()
                      : 0))
              .build());
        }
      }
    }

    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getBestMatchVehicle",
        "Vehicles Shortliste",
        vehicleDtoList));

    // For vehicles A and B this yields "A,B"; with no shortlisted vehicles it is empty, and the
    // request is still sent.
    String sourceIdList = getSourceIDList(vehicleDtoList);
    ProcessedSensorDataDto[] processedSensorDataDtos;
    try {
      processedSensorDataDtos = externalService
          .getLocationDetails(vehicleTrackingUrl + "&sourceIdList=" + sourceIdList);
    } catch (RaasMatchingException noLocation) {
      // thrown when tracking knows none of the vehicles: handled as "not fetched" below
      processedSensorDataDtos = null;
    }

    // Null covers both the caught exception and a null response; either way no vehicle is matched
    // for this order in this call.
    if (processedSensorDataDtos == null) {
      log.info(String.format("%s : %s : %s : %s",
          this.getClass().getName(),
          "getBestMatchVehicle",
          "Location Details of Not Fetched",
          sourceIdList));
      return;
    }

    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getBestMatchVehicle",
        "Location Details of Vehicles Count",
        processedSensorDataDtos.length));

    // After this, only vehicles whose number came back as a sourceId remain, each with current
    // coordinates set.
    addLatLongToVehicleDtoList(vehicleDtoList, convertProcessedSensorDataDtoToMap(processedSensorDataDtos));

    // A status with no vehicles gets no key, so the lookups below return null, and both the idle
    // search and the on-trip fallback check treat that as no candidates.
    Map<Enum<VehicleStatusEnum>, List<VehicleDto>> vehicleDtoMap = new HashMap<>();

    // Step 3: Classifying into different category
    for (VehicleDto vehicleDto : vehicleDtoList) {
      if (vehicleDtoMap.containsKey(vehicleDto.getVehicleStatus()))
        vehicleDtoMap.get(vehicleDto.getVehicleStatus()).add(vehicleDto);
      else {
        List<VehicleDto> temp = new ArrayList<>();
        temp.add(vehicleDto);
        vehicleDtoMap.put(vehicleDto.getVehicleStatus(), temp);
      }
    }

    // Step 4: Searching available match
    VehicleDto matchedVehicle = getBestVehicleFromList(
        vehicleDtoMap.get(VehicleStatusEnum.IDLE_ONLINE), demandOrderDto);

    // Unloading vehicles are only tried when no idle vehicle is in range.
    if(matchedVehicle == null && vehicleDtoMap.get(VehicleStatusEnum.ON_TRIP_UNLOADING_START) != null){
      log.info(String.format("%s : %s : %s",
          this.getClass().getName(),
          "getBestMatchVehicle",
          "No Vehicle found in IDLE_ONLINE State"));
      matchedVehicle = getVehicleFromOnTrip(
          vehicleDtoMap.get(VehicleStatusEnum.ON_TRIP_UNLOADING_START),
          demandOrderDto);
    }

    if (matchedVehicle != null) {

      //Step 5: Sending Notification To Supply
      log.info(String.format("%s : %s : %s : %s",
          this.getClass().getName(),
          "getBestMatchVehicle",
          "Vehicle found",
          matchedVehicle));

      externalService.sendMatchedVehicleToSupply(matchedVehicle.getVehicleNumber(),
          demandOrderDto.getOrderBookingId());

      log.info(String.format("%s : %s : %s : %s",
          this.getClass().getName(),
          "getBestMatchVehicle",
          "Vehicle found and Notified To Suppl",
          matchedVehicle));

      demandOrderService.updateDemandOrderByOrderId(demandOrderDto.getOrderBookingId(),
          MatchingStatusEnum.PENDING_CONFIRMATION.getValue());

      // Saving this as active makes later calls skip the vehicle, and removeExpiredDemandOrder
      // finds it by booking id to deactivate it.
      MatchedVehicleEntity matchedVehicleEntity = MatchedVehicleEntity.builder()
          .orderBookingId(demandOrderDto.getOrderBookingId())
          .vehicleNumber(matchedVehicle.getVehicleNumber())
          .matchingStatus(MatchingStatusEnum.PENDING_CONFIRMATION.getValue()).build();
      matchedVehicleEntity.setIsActive(true);
      matchedVehicleRepository.save(matchedVehicleEntity);

      log.info(String.format("%s : %s : %s",
          this.getClass().getName(),
          "getBestMatchVehicle",
          "Vehicle found, Awaiting Confirmation"));
    }
  }

  /**
   * Zero trips qualifies, and one trip qualifies only in UNLOADING_START, UNLOADING_COMPLETE or
   * POD_UPLOADED. Two trips never qualify, and three or more throw an unchecked exception that
   * ends the whole scheduled run.
   */
  private boolean isAvailableForMatching(List<DetailedTripDTO> detailedTripDTOList) {
    if (detailedTripDTOList.size() == 0) {
      return true;
    }
    if (detailedTripDTOList.size() == 1) {
      return detailedTripDTOList.get(0).getStatus().equals(TripStatus.UNLOADING_START)
          || detailedTripDTOList.get(0).getStatus().equals(TripStatus.UNLOADING_COMPLETE)
          || detailedTripDTOList.get(0).getStatus().equals(TripStatus.POD_UPLOADED);
    }
    if (detailedTripDTOList.size() == 2) {
      return false;
    }
    throw new RuntimeException();
  }

  private void addLatLongToVehicleDtoList(List<VehicleDto> vehicleDtoList,
      Map<String, ProcessedSensorDataDto> processedSensorDataDtoMap){

    // Vehicles without location data are dropped from the list
    Iterator<VehicleDto> iterator = vehicleDtoList.iterator();
    while(iterator.hasNext()){
      VehicleDto vehicleDto = iterator.next();
      ProcessedSensorDataDto processedSensorDataDto = processedSensorDataDtoMap.get(vehicleDto.getVehicleNumber());
      if(processedSensorDataDto != null) {
        vehicleDto.current_lat = processedSensorDataDto.getLatitude();
        vehicleDto.current_long = processedSensorDataDto.getLongitude();
      }else {
        iterator.remove();
      }
    }
  }

  /**
   * Keys are sourceIds, which are looked up by vehicle number; if two entries share a sourceId,
   * the later one wins.
   */
  private Map<String, ProcessedSensorDataDto> convertProcessedSensorDataDtoToMap(
      ProcessedSensorDataDto[] processedSensorDataDto){
    Map<String, ProcessedSensorDataDto> map = new HashMap<>();
    for(ProcessedSensorDataDto processedSensorDataDto1 : processedSensorDataDto){
      map.put(processedSensorDataDto1.getSourceId(), processedSensorDataDto1);
    }
    return map;
  }

  private String getSourceIDList(List<VehicleDto> vehicleDtos) {
    StringBuilder sb = new StringBuilder();
    for (VehicleDto vehicleDto : vehicleDtos) {
      sb.append(vehicleDto.getVehicleNumber()).append(",");
    }
    return sb.length() != 0 ? sb.substring(0, sb.length() - 1) : "";
  }

  /**
   * Takes orders from now to 5 h (18,000,000 ms) ahead and marks each FULFILMENT_FAILED. It
   * deactivates the order's active match if there is one and notifies demand with a null first
   * argument. Orders between 5 and 6 h ahead fall in neither this window nor the matching one.
   */
  public void removeExpiredDemandOrder() throws TransportException {
    long fromTime = System.currentTimeMillis();
    long toTime = System.currentTimeMillis() + 5 * 1000 * 60 * 60;

    List<DemandOrderEntity> demandOrderEntityList = demandOrderService.getLatestDemandOrders(
        fromTime, toTime);

    for (DemandOrderEntity demandOrderEntity : demandOrderEntityList) {
      demandOrderEntity.setMatchingStatus(MatchingStatusEnum.FULFILMENT_FAILED.getValue());
      demandOrderService.saveDemandOrder(demandOrderEntity);
      MatchedVehicleEntity matchedVehicleEntity = matchedVehicleRepository
          .findByOrderBookingIdAndIsActive(
              demandOrderEntity.getOrderBookingId(), true);
      if (matchedVehicleEntity != null) {
        matchedVehicleEntity.setIsActive(false);
        matchedVehicleEntity.setMatchingStatus(MatchingStatusEnum.FULFILMENT_FAILED.getValue());
        matchedVehicleRepository.save(matchedVehicleEntity);
      }

      log.info(String.format("%s : %s : %s : %s",
          this.getClass().getName(),
          "removeExpiredDemandOrder",
          "Vehicle Search Expired",
          demandOrderEntity));

      externalService.sendNotificationToDemand(null, demandOrderEntity.getOrderBookingId());

      log.info(String.format("%s : %s : %s : %s",
          this.getClass().getName(),
          "removeExpiredDemandOrder",
          "Notified to Demand",
          demandOrderEntity));
    }
  }

  /**
   * A null list returns null. Vehicles within THRESHOLD_DISTANCE (haversine) of the order's
   * from-address coordinates are kept and ordered by a VehicleSortingEngine built from the same
   * coordinates, and the first is returned, or null if none are in range.
   */
  private VehicleDto getBestVehicleFromList(List<VehicleDto> vehicleDtoList
      , DemandOrderDto demandOrderDto){

    if (vehicleDtoList == null) {
      return null;
    }

    double sourceLat = demandOrderDto.getFromAddressLat();
    double sourceLong = demandOrderDto.getFromAddressLong();

    List<VehicleDto> allMatchedVehicles = new ArrayList<>();

    for (VehicleDto vehicleDto : vehicleDtoList) {

      double currentVehicleLat = vehicleDto.current_lat;
      double currentVehicleLong = vehicleDto.current_long;

      // Finding distance between two location using haversine distance
      double haversineDistance = Utility.getHaversineDistance(sourceLat, sourceLong
          , currentVehicleLat, currentVehicleLong);

      if (haversineDistance <= Constants.THRESHOLD_DISTANCE) {
        allMatchedVehicles.add(vehicleDto);
      }
    }

    Collections.sort(allMatchedVehicles, new VehicleSortingEngine(sourceLat, sourceLong));

    log.info(String.format("%s : %s : %s : %s",
        this.getClass().getName(),
        "getBestVehicleFromList",
        "Vehicles Matched",
        allMatchedVehicles));

    return allMatchedVehicles.size()>0 ? allMatchedVehicles.get(0) : null;
  }

  /**
   * Filters unloading vehicles on timing, then passes the survivors to getBestVehicleFromList, so
   * the distance threshold and sort still apply.
   */
  private VehicleDto getVehicleFromOnTrip(List<VehicleDto> vehicleDtoList,
      DemandOrderDto demandOrderDto) {

    log.info(String.format("%s : %s : %s",
        this.getClass().getName(),
        "getVehicleFromOnTrip",
        "Searching from On Trip_Unloading"));

    double thresholdSpeed = Constants.THRESHOLD_SPEED;

    List<VehicleDto> vehicleUnloadedList = new ArrayList<>();

    for (VehicleDto vehicleDto : vehicleDtoList) {

      // unloadingEta is the unloading start plus UNLOADING_BUFFER_TIME plus THRESHOLD_TIME.
      long unloadingEta =
          vehicleDto.getUnloadingStartTime() + Constants.UNLOADING_BUFFER_TIME + Constants.THRESHOLD_TIME;

      double sourceLat = demandOrderDto.getFromAddressLat();
      double sourceLong = demandOrderDto.getFromAddressLong();
      double currentVehicleLat = vehicleDto.current_lat;
      double currentVehicleLong = vehicleDto.current_long;
      double bestDistance = Utility.getHaversineDistance(sourceLat, sourceLong
          , currentVehicleLat, currentVehicleLong);
      // Travel time at THRESHOLD_SPEED.
      double estimatedTime = bestDistance / thresholdSpeed;

      // Since the outer test already needs estimatedTime < THRESHOLD_TIME, the min is always
      // estimatedTime and the added term is max(estimatedTime, 2). With THRESHOLD_TIME above 3, an
      // estimate of 1.5 adds 2 and one of 3.0 adds 3, and the sum must fall before the order's
      // loading time.
      if(estimatedTime < Constants.THRESHOLD_TIME)
        if (unloadingEta + Math
            .max(Math.min(estimatedTime, Constants.THRESHOLD_TIME), 2) <
            demandOrderDto.getLoadingTime())
          vehicleUnloadedList.add(vehicleDto);
    }

    return getBestVehicleFromList(vehicleUnloadedList, demandOrderDto);
  }
}
