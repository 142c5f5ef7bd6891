/*
 * Spring Data access to order matching rows. Derived finders select orders by loading time and
 * status, or by booking id. Two bulk JPQL updates change status in place.
 */
package com.dortavik.raas.matching.repository;

import com.dortavik.raas.matching.entity.mysql.OrderMatching;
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
public interface OrderMatchingRepository extends JpaRepository<OrderMatching, Integer> {

  List<OrderMatching> findByLoadingTimeGreaterThanAndStatus(long loadingTime,
      OrderMatchingStatus status);

  /**
   * Between includes both bounds, so orders loading exactly at fromLoadingTime or toLoadingTime
   * are returned.
   */
  List<OrderMatching> findByLoadingTimeBetweenAndStatus(long fromLoadingTime, long toLoadingTime,
      OrderMatchingStatus status);

  @Modifying
  @Query("UPDATE OrderMatching orderMatching set orderMatching.status=:failedStatus where "
      + "orderMatching.loadingTime<:timestamp and orderMatching.status in :pendingStatus"
  )
  void expireOrderWithLoadingTimeBeforeAndStatusIn(
      @Param("failedStatus") OrderMatchingStatus failedStatus,
      @Param("timestamp") Long timestamp,
      @Param("pendingStatus") Collection<OrderMatchingStatus> pendingStatus);

  @Modifying
  @Query("UPDATE OrderMatching orderMatching set orderMatching.status=:status where "
      + "orderMatching.orderBookingId in :orderBookingIds"
  )
  void updateStatusForOrderBookingIds(@Param("status") OrderMatchingStatus status,
      @Param("orderBookingIds") Collection<String> orderBookingIds);

  /**
   * If more than one active row has this booking id, Spring Data throws instead of picking one.
   */
  Optional<OrderMatching> findByOrderBookingIdAndIsActiveIsTrue(String orderBookingId);
}
