/*
 * Implements the gateway with typed clients for vehicle, company, trip and order data, plus a raw
 * RestTemplate call to a vehicle tracking endpoint. Most client calls pass through
 * CommonUtils.handleResponse and turn TransportException into RaasMatchingException after logging
 * the cause, so callers see one failure type. Location lookups send vehicle numbers in batches and
 * skip failed batches. The two supply-bound notices only log.
 */
package com.dortavik.raas.matching.client.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.raas.matching.client.service.ExternalService;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.pojo.ProcessedSensorDataDto;
import com.dortavik.raas.matching.utils.CommonUtils;
import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.order.metadata.MatchingClient;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.telrenor.athena.base.exception.TransportException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ExternalServiceImpl implements ExternalService {
  private static final Logger log = LoggerFactory.getLogger(ExternalServiceImpl.class);

  private final CompanyClient companyClient;
  private final VehicleClient vehicleClient;
  private final RestTemplate restTemplate;
  private final TripManagementClient tripManagementClient;
  private final MatchingClient matchingClient;

  /**
   * Base tracking URL. getVehicleLocation appends parameters starting with '&', so the configured
   * value must already carry a query string.
   */
  @Value("${vehicle.tracking.url}")
  private String chronosBaseUrl;

  @Override
  public List<VehicleResponseDto> getVehicleWithLane(String sourceLaneCode, String destinationLaneCode) {
    try {
      return CommonUtils.handleResponse(
          vehicleClient.getDecoratedVehicleWithLane(sourceLaneCode, destinationLaneCode));
    } catch (TransportException te) {
      log.error("Failed to get online vehicles", te);
      throw new RaasMatchingException("Failed to get online vehicles");
    }
  }

  @Override
  public Map<Integer, AddressDto> getConsignorAddressById(List<Integer> id) {
    try {
      return CommonUtils.handleResponse(
          companyClient.getConsignorAddressById(id));
    } catch (TransportException te) {
      log.error("Failed to get consignor address", te);
      throw new RaasMatchingException("Failed to get consignor address");
    }
  }

  @Override
  public Map<String, ProcessedSensorDataDto> getVehicleLocation(List<String> vehicleNumbers) {
    // Sends at most 500 numbers per request. For example, 1,200 numbers give three calls of 500,
    // 500 and 200.
    return Lists.partition(vehicleNumbers, 500).stream().flatMap(vehicleNumberSet -> {
      try {
        // Each vehicle number becomes a repeated sourceIdList parameter. For example, [A, B]
        // yields base + "&sourceIdList=A&sourceIdList=B".
        ProcessedSensorDataDto[] processedSensorDataDTOs =
            getLocationDetails(chronosBaseUrl + "&sourceIdList=" + String
                .join("&sourceIdList=", vehicleNumberSet));
        return Arrays.stream(processedSensorDataDTOs);
      } catch (Exception e) {
        log.error("Exception occurred while fetching for batch", e);
        return Stream.empty();
      }
    }).collect(Collectors.toMap(ProcessedSensorDataDto::getSourceId, Function.identity()));
  }

  @Override
  public String getSupplierId(String vehicleNumber) {
    try {
      VehicleDto vehicleDto = CommonUtils.handleResponse(
          vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(vehicleNumber));
      // The owner's phone number is what this method returns as the supplier id.
      return vehicleDto.getOwnerPhoneNumber();
    } catch (TransportException te) {
      log.error("Failed to get online vehicles", te);
      throw new RaasMatchingException("Failed to get online vehicles");
    }
  }

  @Override
  public List<VehicleResponseDto> getOnlineVehicles(String sourceLaneCode,
      String destinationLaneCode) {
    // Fetches every vehicle for the lane pair and keeps only those whose status is ONLINE. A
    // failure surfaces from getVehicleWithLane as RaasMatchingException.
    return getVehicleWithLane(sourceLaneCode, destinationLaneCode).stream()
        .filter(vehicle -> VehicleStatus.ONLINE == vehicle.getVehicleStatus())
        .collect(Collectors.toList());
  }

  @Override
  public List<DetailedTripDtoByVehicle> getTripsByVehicleNumberList(List<String> vehicleNumbers) {
    try {
      // Unlike the other client calls, the result is returned as given, without going through
      // handleResponse.
      return tripManagementClient.getLatestTripsByVehicleNumberList(vehicleNumbers);
    } catch (TransportException te) {
      log.error("Failed to get trips of vehicles", te);
      throw new RaasMatchingException("Failed to get trips of vehicles");
    }
  }

  /**
   * Supply reads its proposals from matching; it serves no endpoint to push them to.
   */
  @Override
  public void sendMatchedVehicleToSupply(String vehicleNumber, String orderBookingId) {
    log.info("Vehicle {} proposed for order {}", vehicleNumber, orderBookingId);
  }

  /**
   * Without a vehicle number the order's search failed; with one, the vehicle is confirmed.
   */
  @Override
  public void sendNotificationToDemand(String vehicleNumber, String orderBookingId) {
    try {
      // The feedback carries the vehicle number as received, null included, with the status chosen
      // from it. The response is checked by handleResponse and then discarded.
      CommonUtils.handleResponse(matchingClient.matchingFeedback(
          new MatchingFeedbackDto(vehicleNumber, orderBookingId, null == vehicleNumber
              ? MatchingStatusEnum.FULFILMENT_FAILED : MatchingStatusEnum.VEHICLE_CONFIRMED)));
    } catch (TransportException te) {
      log.error("Failed to notify demand", te);
      throw new RaasMatchingException("Failed to notify demand");
    }
  }

  /**
   * As for proposals, supply serves no endpoint to push a cancellation to.
   */
  @Override
  public void sendCancellationRequestToSupply(String orderBookingId) {
    log.info("Matching request of order {} cancelled", orderBookingId);
  }

  @Override
  public ProcessedSensorDataDto[] getLocationDetails(String url) {
    // The empty map supplies no URI variables, so the URL is requested as built.
    ProcessedSensorDataDto[] body = restTemplate
        .getForObject(url, ProcessedSensorDataDto[].class, new HashMap<>());
    if (null != body && body.length > 0) {
      return body;
    }
    // Raised for a null or empty body. getVehicleLocation catches it per batch, but a direct
    // caller receives it.
    throw new RaasMatchingException("Could not add fetch chronos data");
  }

  @Autowired
  public ExternalServiceImpl(final CompanyClient companyClient,
      final VehicleClient vehicleClient,
      final RestTemplate restTemplate,
      final TripManagementClient tripManagementClient,
      final MatchingClient matchingClient) {
    this.companyClient = companyClient;
    this.vehicleClient = vehicleClient;
    this.restTemplate = restTemplate;
    this.tripManagementClient = tripManagementClient;
    this.matchingClient = matchingClient;
  }
}
