/*
 * Spring Data repository for OrderPODDetail, looked up by booking id.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderPODDetail;

import org.springframework.data.repository.CrudRepository;

public interface OrderPODDetailRepository extends CrudRepository<OrderPODDetail, Long> {

	/**
	 * Returns null when no active row exists.
	 */
	OrderPODDetail findByOrderBookingIdAndIsActiveIsTrue(String bookingId);
}
