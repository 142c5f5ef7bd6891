/*
 * Spring Data CRUD repository for OrderDocument keyed by Long id, with every operation inherited.
 */
package com.dortavik.raas.order.metadata.repository.mysql;

import com.dortavik.raas.order.metadata.entity.order.OrderDocument;

import org.springframework.data.repository.CrudRepository;

public interface OrderDocumentRepository extends CrudRepository<OrderDocument,Long> {
}
