/*
 * Declares lookups of detailed trips from trip management in three ways: by vehicle numbers and
 * one trip status, by trip codes, or by order booking ids within a set of trip statuses.
 */
package com.dortavik.raas.order.metadata.externalservice;

import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.List;

public interface TripManagementExternalService {

  List<DetailedTripDTO> getSupplierDetails(List<String> vehicleNumbers, TripStatus tripStatus);

  List<DetailedTripDTO> getSupplierDetails(List<String> tripCodes);

  List<DetailedTripDTO> getSupplierDetailByOrderStatuses(List<String> orderBookingIds,
      List<TripStatus> tripStatuses);
}
