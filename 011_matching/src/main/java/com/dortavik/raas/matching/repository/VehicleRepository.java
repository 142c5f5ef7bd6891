/*
 * Spring Data repository for Vehicle entities with Integer ids, whose query methods are derived
 * from their names.
 */
package com.dortavik.raas.matching.repository;

import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface VehicleRepository extends JpaRepository<Vehicle, Integer> {

  Optional<Vehicle> findByVehicleNumberAndIsActiveIsTrue(String vehicleNumber);

  /**
   * Returns active, online vehicles among the given numbers whose next-available time is strictly
   * before fromTimestamp and whose trip status is one of tripStatuses.
   */
  List<Vehicle> findByVehicleNumberInAndNextAvailableTimestampBeforeAndTripStatusInAndIsActiveIsTrueAndIsOnlineIsTrue(
    Collection<String> vehicles,
    Long fromTimestamp,
    Collection<TripStatus> tripStatuses);
}
