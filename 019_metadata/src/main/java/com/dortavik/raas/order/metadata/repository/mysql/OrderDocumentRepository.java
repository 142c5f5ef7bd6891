/*
 * Spring Data repository for OrderDocument, whose finders are derived from method names and return
 * only active rows.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderDocument;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OrderDocumentRepository extends CrudRepository<OrderDocument, Long> {

	/**
	 * Returns every active document for one booking.
	 */
	List<OrderDocument> findByOrderBookingIdAndIsActiveIsTrue(String orderBookingId);

	/**
	 * Narrows to a single document type.
	 */
	List<OrderDocument> findByOrderBookingIdAndDocumentTypeAndIsActiveIsTrue(
			String orderBookingId, OrderDocumentType documentTypes);

	/**
	 * Matches any listed booking against any listed type.
	 */
	List<OrderDocument> findByOrderBookingIdInAndDocumentTypeInAndIsActiveIsTrue(List<String> orderBookingId,
			List<OrderDocumentType> orderDocumentTypes);
}
