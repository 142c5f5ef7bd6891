package com.dortavik.raas.metadata.repository.vehicle;

import com.dortavik.raas.metadata.entity.mysql.vehicle.Vehicle;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * Vehicles by number, pilot or id, and the ONLINE vehicles of a lane. A vehicle is matched to its
 * status row by number, so the status row must carry the exact same number.
 */
public interface VehicleRepository extends CrudRepository<Vehicle, Integer> {

  /** Active ONLINE vehicles mapped to the lane between the nodes with these codes. */
  @Query("SELECT DISTINCT v FROM OriginDestinationMapping od JOIN od.vehicles v, "
      + "VehicleStatusMapping vs WHERE od.originNode.code = :originCode "
      + "AND od.destinationNode.code = :destinationCode AND od.isActive = true "
      + "AND v.isActive = true AND vs.vehicleNumber = v.number AND vs.isActive = true "
      + "AND vs.vehicleStatus = com.dortavik.raas.metadata.enums.VehicleStatus.ONLINE")
  List<Vehicle> getVehicleList(@Param("originCode") String originCode,
      @Param("destinationCode") String destinationCode);

  /**
   * Null when no active vehicle has this number.
   */
  Vehicle findByNumberAndIsActiveTrue(String number);

  /**
   * Ignores the active flag, so a deactivated vehicle's number still counts as taken.
   */
  boolean existsByNumber(String number);

  /**
   * IsActiveIsTrue filters the same way as IsActiveTrue.
   */
  Vehicle findByPrimaryPilotIdAndIsActiveIsTrue(Integer primaryPilotId);

  Vehicle findByIdAndIsActiveTrue(Integer id);
}
