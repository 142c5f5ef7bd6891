/*
 * Looks up trips linked to order booking ids in the trip management service, optionally filtered
 * by one trip status or by several. Each method builds a request DTO and sends it through
 * TripManagementClient, which unwraps the reply. All three methods
 * catch any exception, log a fixed message and return a new empty list. Callers therefore get the
 * same result for a failed call as for orders that have no trips.
 */
package com.dortavik.raas.order.metadata.externalservice.impl;

import com.dortavik.raas.order.metadata.externalservice.TripManagementExternalService;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TripManagementExternalServiceImpl implements TripManagementExternalService {

  private static final Logger log = LoggerFactory
      .getLogger(TripManagementExternalServiceImpl.class);

  @Autowired
  private TripManagementClient tripManagementClient;

  /**
   * Sends a single tripStatus with the ids. The one-argument overload builds its request without
   * setting a status.
   */
  @Override
  public List<DetailedTripDTO> getSupplierDetails(List<String> orderBookingIds,
      TripStatus tripStatus) {
    try {
      TripOrderRequestDTO orderRequestDTO = TripOrderRequestDTO.builder().orderId(orderBookingIds)
          .tripStatus(tripStatus).build();
      return tripManagementClient.getTripByOrder(orderRequestDTO);
    } catch (Exception ex) {
      log.error("Error occurred while communicating with the trip management service", ex);
      return new ArrayList<>();
    }
  }

  /**
   * Trip management takes one status at most, so the trips of the orders are fetched without one
   * and those in any of the given statuses are kept.
   */
  @Override
  public List<DetailedTripDTO> getSupplierDetailByOrderStatuses(List<String> orderBookingIds,
      List<TripStatus> tripStatuses) {
    try {
      return getSupplierDetails(orderBookingIds).stream()
          .filter(trip -> tripStatuses.contains(trip.getStatus())).collect(Collectors.toList());
    } catch (Exception ex) {
      log.error("Error occurred while communicating with the trip management service");
      return new ArrayList<>();
    }
  }

  @Override
  public List<DetailedTripDTO> getSupplierDetails(
      List<String> orderBookingIds) {
    try {
      return tripManagementClient.getTripByOrder(create(orderBookingIds));
    } catch (Exception ex) {
      log.error("Error occurred while communicating with the trip management service");
      return new ArrayList<>();
    }
  }

  /**
   * Builds a request that carries only the ids, for the one-argument getSupplierDetails.
   */
  private TripOrderRequestDTO create(List<String> orderBookingIds) {
    return TripOrderRequestDTO.builder().orderId(orderBookingIds).build();
  }
}
