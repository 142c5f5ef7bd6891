/*
 * Spring Data JPA repository for VehicleTracking rows, looked up by vehicle number or primary
 * pilot, plus two projections over active vehicles.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.VehicleTracking;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface VehicleTrackingRepository extends JpaRepository<VehicleTracking,Long>{
	/**
	 * Expects at most one active row per vehicle number; a second makes the call throw.
	 */
	Optional<VehicleTracking> findByVehicleNumberAndIsActiveIsTrue(String vehicleNumber);

	/**
	 * A pilot can be primary on several active vehicles, hence the List.
	 */
	List<VehicleTracking> findByPrimaryPilotAndIsActiveIsTrue(String pilotId);

	@Query("SELECT vehicle.vehicleNumber FROM VehicleTracking vehicle WHERE " +
		"vehicle.isActive is true")
	List<String> findActiveVehicleNumbers();

	/**
	 * Runs separately from the vehicle-number query with no ORDER BY, so position i here need not
	 * match position i there; a pilot can appear more than once.
	 */
	@Query("SELECT vehicle.primaryPilot FROM VehicleTracking vehicle WHERE " +
		"vehicle.isActive is true")
	List<String> findPrimaryPilotForActiveVehicleNumbers();
}
