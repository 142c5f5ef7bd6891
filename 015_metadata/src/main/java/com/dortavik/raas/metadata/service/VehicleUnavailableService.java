/*
 * Declares saving a vehicle unavailability record from its DTO, with no return value.
 */
package com.dortavik.raas.metadata.service;

import com.dortavik.raas.metadata.dtos.VehicleUnavailableDto;

public interface VehicleUnavailableService {

  void saveVehicleUnavailability(VehicleUnavailableDto vehicleUnavailableDto);
}
