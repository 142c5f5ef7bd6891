/*
 * Looks up trips linked to order booking ids in the trip management service, optionally filtered
 * by one trip status or by several. Each method builds a request DTO, sends it through
 * TripManagementClient and unwraps the reply with CommonUtils.handleResponse. All three methods
 * catch any exception, log a fixed message and return a new empty list. Callers therefore get the
 * same result for a failed call as for orders that have no trips.
 */
package com.dortavik.raas.order.metadata.externalservice.impl;

import com.dortavik.raas.order.metadata.externalservice.TripManagementExternalService;
import com.dortavik.raas.order.metadata.utils.CommonUtils;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.ArrayList;
import java.util.List;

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
      return CommonUtils.handleResponse(tripManagementClient.getTripByOrder(orderRequestDTO));
    } catch (Exception ex) {
      log.error("Error occurred while communicating with the trip management service");
      return new ArrayList<>();
    }
  }

  /**
   * Uses a separate client call, getTripByOrderStatuses, so trips in any of several statuses come
   * back in one request.
   */
  @Override
  public List<DetailedTripDTO> getSupplierDetailByOrderStatuses(List<String> orderBookingIds,
      List<TripStatus> tripStatuses) {
    try {
      TripOrderStatusRequestDTO orderRequestDTO = TripOrderStatusRequestDTO.builder()
          .orderId(orderBookingIds).tripStatus(tripStatuses).build();
      return CommonUtils.handleResponse(tripManagementClient.getTripByOrderStatuses(orderRequestDTO));
    } catch (Exception ex) {
      log.error("Error occurred while communicating with the trip management service");
      return new ArrayList<>();
    }
  }

  @Override
  public List<DetailedTripDTO> getSupplierDetails(
      List<String> orderBookingIds) {
    try {
      return CommonUtils.handleResponse(tripManagementClient.getTripByOrder(create(orderBookingIds)));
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
