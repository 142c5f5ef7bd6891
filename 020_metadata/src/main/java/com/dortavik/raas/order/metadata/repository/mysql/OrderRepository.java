/*
 * Spring Data repository for Order keyed by Long, whose derived queries return only rows with
 * isActive true.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.Order;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OrderRepository extends CrudRepository<Order, Long> {
	Order findByIdAndIsActiveIsTrue(Long orderId);

	/**
	 * Both lists are matched with IN, and the query is derived from the method name.
	 */
	List<Order> findByUserIdInAndOrderStatusInAndIsActiveIsTrue(List<Integer> userIds, List<Integer> orderStatus);

	Order findByOrderBookingIdAndIsActiveTrue(String orderBookingId);

	List<Order> findByUserIdAndIsActiveTrue(Integer userId);
}
