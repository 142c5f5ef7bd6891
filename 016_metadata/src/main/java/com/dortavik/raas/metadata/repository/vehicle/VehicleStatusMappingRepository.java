package com.dortavik.raas.metadata.repository.vehicle;

import com.dortavik.raas.metadata.entity.mysql.vehicle.VehicleStatusMapping;
import com.dortavik.raas.metadata.enums.VehicleStatus;

import org.springframework.data.repository.CrudRepository;

/**
 * The active status row of a vehicle number, or null; more than one active row for a number would
 * make these single-result lookups raise an exception.
 */
public interface VehicleStatusMappingRepository extends CrudRepository<VehicleStatusMapping, Integer> {

  /**
   * Returns the row only when its status equals the one given.
   */
  VehicleStatusMapping findByVehicleNumberAndIsActiveTrueAndVehicleStatus(String vehicleNumber,
      VehicleStatus vehicleStatus);

  VehicleStatusMapping findByVehicleNumberAndIsActiveTrue(String vehicleNumber);
}
