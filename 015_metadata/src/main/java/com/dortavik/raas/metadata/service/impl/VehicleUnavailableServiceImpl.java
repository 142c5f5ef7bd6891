/*
 * Records a time window in which a vehicle is unavailable, but only after confirming that the
 * vehicle number belongs to an active vehicle.
 */
package com.dortavik.raas.metadata.service.impl;

import com.dortavik.raas.metadata.dtos.VehicleUnavailableDto;
import com.dortavik.raas.metadata.entity.mysql.vehicle.Vehicle;
import com.dortavik.raas.metadata.entity.mysql.vehicle.VehicleUnavailability;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.vehicle.VehicleRepository;
import com.dortavik.raas.metadata.repository.vehicle.VehicleUnavailabilityRepository;
import com.dortavik.raas.metadata.service.VehicleUnavailableService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleUnavailableServiceImpl implements VehicleUnavailableService {

  /**
   * Field-injected by Spring, so these are null if the class is built by hand outside the
   * container.
   */
  @Autowired
  VehicleUnavailabilityRepository vehicleUnavailabilityRepository;

  @Autowired
  VehicleRepository vehicleRepository;

  @Override
  public void saveVehicleUnavailability(VehicleUnavailableDto vehicleUnavailableDto) {

    Vehicle vehicle = vehicleRepository
        .findByNumberAndIsActiveTrue(vehicleUnavailableDto.getVehicleNumber());
    // A null lookup means no active vehicle has this number, and the method throws before anything
    // is saved.
    if (vehicle == null) {
      throw new RaasMetadataException(
          "No active vehicle found for number: " + vehicleUnavailableDto.getVehicleNumber());
    }
    // Start and end times are copied as given, with no check on their order, and the entity is
    // linked to the vehicle found above.
    VehicleUnavailability vehicleUnavailability = new VehicleUnavailability();
    vehicleUnavailability.setStartTime(vehicleUnavailableDto.getStartTime());
    vehicleUnavailability.setEndTime(vehicleUnavailableDto.getEndTime());
    vehicleUnavailability.setVehicle(vehicle);
    vehicleUnavailabilityRepository.save(vehicleUnavailability);
  }
}
