/*
 * Declares the supply side's calls into vehicle metadata: switching a vehicle's status by truck
 * number and looking up vehicle and supplier details by vehicle number.
 */
package com.dortavik.raas.supply.external.service;

import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.telrenor.athena.transport.exception.TransportException;

public interface ExternalMetadataService {

  void sendSwitchOnOffRequest(String truckNo, VehicleStatus vehicleStatusEnum)
      throws TransportException;

  VehicleDto getSupplierId(String vehicleNumber) throws TransportException;
}
