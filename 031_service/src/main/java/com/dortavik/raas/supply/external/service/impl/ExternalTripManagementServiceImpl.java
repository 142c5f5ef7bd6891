/*
 * Implements the trip management calls by building a TripLiteCreationDTO from the vehicle number
 * and order id and handing it to the injected TripManagementClient. Unlike the matching and
 * metadata implementations, this class does not pass client results through
 * CommonUtils.handleResponse. createTrip returns the client's TripDTO as it comes, and cancelTrip
 * ignores any result.
 */
package com.dortavik.raas.supply.external.service.impl;

import com.dortavik.raas.supply.external.service.ExternalTripManagementService;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.telrenor.athena.transport.exception.TransportException;

import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExternalTripManagementServiceImpl implements ExternalTripManagementService {

  private static final Logger log =
      LoggerFactory.getLogger(ExternalTripManagementServiceImpl.class);

  @Autowired TripManagementClient tripManagementClient;

  @Override
  public TripDTO createTrip(String vehicleNo, String orderId) throws TransportException {
    TripLiteCreationDTO tripLiteCreationDTO =
        TripLiteCreationDTO.builder().vehicleNumber(vehicleNo).orderId(orderId).build();
    // The timestamp string is built by concatenation at call time, so it is formed even when info
    // logging is disabled.
    log.info("Calling create trip at " + Instant.now());
    return tripManagementClient.createTripWithLite(tripLiteCreationDTO);
  }

  @Override
  public void cancelTrip(String orderId) throws TransportException {
    // Cancellation is keyed on the order id alone, and nothing is returned to the caller.
    tripManagementClient.cancelOrderTrip(orderId);
  }
}
