/*
 * Declares calls into trip management: creating a trip that pairs a vehicle number with an order,
 * and cancelling an order's trip.
 */
package com.dortavik.raas.supply.external.service;

import com.dortavik.raas.trip_management.dto.TripDTO;
import com.telrenor.athena.transport.exception.TransportException;

public interface ExternalTripManagementService {

  TripDTO createTrip(String vehicleNo, String orderId) throws TransportException;

  void cancelTrip(String orderId) throws TransportException;
}
