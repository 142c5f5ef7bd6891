/*
 * Spring Data repository for Order, keyed by Integer. The find methods are derived queries built
 * from their names, and the two @Modifying methods run JPQL bulk updates that change status across
 * many rows at once.
 */
package com.dortavik.raas.matching.repository;

import com.dortavik.raas.matching.entity.mysql.Order;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderRepository extends JpaRepository<Order, Integer> {
  List<Order> findByLoadingTimeLessThanEqualAndLoadingTimeGreaterThanEqualAndMatchingStatusEqualsOrderByCreatedTimestamp(
      long loadingTimeMax, long loadingTimeMin, OrderMatchingStatus status);

  /**
   * Loading time must be strictly later than the given value, so an order loading exactly at it is
   * not returned.
   */
  List<Order> findByLoadingTimeGreaterThanAndStatus(long loadingTime, OrderMatchingStatus status);

  Optional<Order> findByOrderBookingIdAndIsActiveIsTrue(String orderBookingId);

  /**
   * Bypasses the persistence context, so Order objects already loaded keep their old status. With
   * timestamp 1000, a pending order loading at 1000 stays pending, while one loading at 1001 is
   * set to failedStatus.
   */
  @Modifying
  @Query("UPDATE Order order set order.status=:failedStatus where order.loadingTime>:timestamp and order.status in :pendingStatus")
  void expireOrderWithLoadingTimeAfterAndStatusIn(@Param("failedStatus") OrderMatchingStatus failedStatus,
                                                  @Param("timestamp") Long timestamp,
                                                  @Param("pendingStatus") Collection<OrderMatchingStatus> pendingStatus);

  @Modifying
  @Query("UPDATE Order order set order.status=:status where order.orderBookingId in :orderBookingIds")
  void updateStatusForOrderBookingIds(@Param("status") OrderMatchingStatus status,
                                      @Param("orderBookingIds") Collection<String> orderBookingIds);
}
