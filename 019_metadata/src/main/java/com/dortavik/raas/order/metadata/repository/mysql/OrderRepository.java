/*
 * Spring Data repository for OrderDetail, mixing name-derived finders filtered to active rows with
 * one native query.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderDetail;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface OrderRepository extends CrudRepository<OrderDetail, Long> {

  OrderDetail findByIdAndIsActiveIsTrue(Long id);

  List<OrderDetail> findByUserIdInAndOrderStatusInAndIsActiveIsTrue(List<Integer> userId,
      List<Integer> orderStatus);

  /**
   * The native SQL overrides name derivation: ?1 is the user id and ?2 the status-id list, and it
   * returns at most five rows, highest id first.
   */
  @Query(
      value =
          "select * from order_detail where user_id=?1 and is_active=1 and order_status_id in ?2 order by id desc limit 5;",
      nativeQuery = true)
  List<OrderDetail> findByUserIdAndOrderStatusInAndIsActiveIsTrue(Integer userId,
      List<Integer> userID);

  OrderDetail findByOrderBookingIdAndIsActiveIsTrue(String orderBookingId);

  List<OrderDetail> findByUserIdAndIsActiveTrue(Integer userId);

  /**
   * Spring Data reads findAllBy like findBy and IsActiveTrue like IsActiveIsTrue, so this returns
   * the active orders whose booking id is in the list.
   */
  List<OrderDetail> findAllByOrderBookingIdInAndIsActiveTrue(List<String> orderBookingIds);

  List<OrderDetail> findByOrderBookingIdInAndIsActiveIsTrue(List<String> orderBookingIds);
}
