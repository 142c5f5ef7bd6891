/*
 * Spring Data access to vehicle matching rows. Most finders filter on active rows and come in
 * count/find pairs with the same filters, so a caller can report a total alongside one Pageable
 * page for each supplier, vehicle and status combination. Other queries pick expired rows, the
 * newest row per booking and the vehicles that already hold a status, or bulk-set the status for a
 * booking.
 */
package com.dortavik.raas.matching.repository;

import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface VehicleMatchingRepository extends JpaRepository<VehicleMatching, Integer> {

  Optional<VehicleMatching> findByOrderBookingIdAndVehicleNumberAndStatusAndIsActiveIsTrue(
      String orderBookingId,
      String vehicleNumber,
      VehicleMatchingStatus status);

  List<VehicleMatching> findByIsActive(boolean isActive);

  /**
   * Returns the most recently created row for the booking, whether or not it is active, or empty
   * if none exists.
   */
  Optional<VehicleMatching> findTopByOrderBookingIdOrderByCreatedTimestampDesc(
      String orderBookingId);

  long countBySupplierIdAndIsActiveIsTrue(String supplierId);

  List<VehicleMatching> findBySupplierIdAndIsActiveIsTrue(String supplierId, Pageable pageable);

  long countBySupplierIdAndStatusAndIsActiveIsTrue(String supplierId,
      VehicleMatchingStatus status);

  List<VehicleMatching> findBySupplierIdAndStatusAndIsActiveIsTrue(String supplierId,
      VehicleMatchingStatus status, Pageable pageable);

  long countBySupplierIdAndVehicleNumberAndIsActiveIsTrue(String supplierId,
      String vehicleNumber);

  List<VehicleMatching> findBySupplierIdAndVehicleNumberAndIsActiveIsTrue(String supplierId,
      String vehicleNumber, Pageable pageable);

  long countBySupplierIdAndVehicleNumberAndStatusAndIsActiveIsTrue(String supplierId,
      String vehicleNumber, VehicleMatchingStatus status);

  List<VehicleMatching> findBySupplierIdAndVehicleNumberAndStatusAndIsActiveIsTrue(
      String supplierId, String vehicleNumber, VehicleMatchingStatus status, Pageable pageable);

  /**
   * Returns only those given vehicle numbers that have a row in this status, active or not; the
   * Set drops duplicates.
   */
  @Query("SELECT vehicleMatching.vehicleNumber FROM VehicleMatching vehicleMatching "
      + "WHERE  vehicleMatching.vehicleNumber in :vehicleNumbers "
      + "and vehicleMatching.status=:status")
  Set<String> findByVehicleNumberAndStatus(
      @Param("vehicleNumbers") Collection<String> vehicleNumbers,
      @Param("status") VehicleMatchingStatus status);

  /**
   * The comparison is strictly less than, so a row expiring exactly at the given time is not
   * returned.
   */
  List<VehicleMatching> findByExpiryTimestampLessThanAndStatus(
      long expiryTimestamp,
      VehicleMatchingStatus status);

  /**
   * Matches a single booking id and ignores the active flag; as a bulk update it skips entity
   * callbacks and needs a transaction.
   */
  @Modifying
  @Query("UPDATE VehicleMatching vehicleMatching set vehicleMatching.status=:status where "
      + "vehicleMatching.orderBookingId = :orderBookingId"
  )
  void updateStatusForOrderBookingIds(@Param("status") VehicleMatchingStatus status,
      @Param("orderBookingId") String orderBookingId);

}
