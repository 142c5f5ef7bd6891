/*
 * Spring Data JPA repository over demand order entities with integer ids; the two finders are
 * derived from their method names, and the status change runs as native SQL.
 */
package com.dortavik.raas.matching.repository;

import com.dortavik.raas.matching.entity.mysql.demandorder.DemandOrderEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface DemandOrderRepository extends JpaRepository<DemandOrderEntity, Integer> {
  /**
   * Takes the upper bound before the lower; both bounds are inclusive, and results come
   * oldest-created first.
   */
  List<DemandOrderEntity>
      findByLoadingTimeLessThanEqualAndLoadingTimeGreaterThanEqualAndMatchingStatusEqualsOrderByCreatedTimestamp(
          long loadingTimeUpper, long loadingTimeLower, int matchingStatus);

  DemandOrderEntity findByOrderBookingId(String orderBookingId);

  /**
   * Modifying marks this query as a write, and it sets the status on every row with that booking
   * id.
   */
  @Modifying
  @Transactional
  @Query(
      value =
          "update Demand_Orders set matching_status = :status WHERE order_booking_id = :bookingId",
      nativeQuery = true)
  public void updateMatchingStatus(
      @Param("bookingId") String bookingId, @Param(value = "status") Integer status);
}
