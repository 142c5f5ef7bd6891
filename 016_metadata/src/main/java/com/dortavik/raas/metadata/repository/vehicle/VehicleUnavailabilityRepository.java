package com.dortavik.raas.metadata.repository.vehicle;

import com.dortavik.raas.metadata.entity.mysql.vehicle.VehicleUnavailability;

import org.springframework.data.repository.CrudRepository;

/**
 * Only the inherited CRUD methods on vehicle unavailability windows.
 */
public interface VehicleUnavailabilityRepository extends CrudRepository<VehicleUnavailability, Integer> {
}
