/*
 * Spring Data repository for OrderMetaData with one derived finder.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderMetaData;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderMetaDataRepository extends CrudRepository<OrderMetaData, Long> {

	/**
	 * Returns null if nothing matches and throws if more than one active row matches.
	 */
	OrderMetaData findByOrderMetaBookingIdAndIsActiveIsTrue(String orderMetaBookingId);
}
