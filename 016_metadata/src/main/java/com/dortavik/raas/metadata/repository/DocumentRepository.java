/*
 * Spring Data JPA repository for Document rows keyed by an Integer id. Every derived finder adds
 * an isActive-is-true condition, and the two native queries add is_active=1, so inactive documents
 * never come back. Finders that return a single Document instead of a List expect at most one
 * active match, and Spring Data raises an error when there are more.
 */
package com.dortavik.raas.metadata.repository;

import com.dortavik.raas.metadata.entity.mysql.Document;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentStatus;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface DocumentRepository extends JpaRepository<Document, Integer> {

    /**
     * Returns null, not an empty Optional, when no active row has this id.
     */
    Document findByIdAndIsActiveTrue(Integer id);

    List<Document> findByEntityIdAndIsActiveTrue(Integer entityId);

    List<Document> findByEntityIdAndAndEntityTypeAndIsActiveTrue(Integer entityId, EntityType entityType);

    List<Document> findByEntityIdAndAndEntityTypeAndDocumentStatusAndIsActiveTrue(Integer entityId,
                                                                                           EntityType entityType,
                                                                                           DocumentStatus documentStatus);

    List<Document> findByEntityIdAndDocumentNumberAndIsActiveTrue(Integer entityId, String documentNumber);

	/**
	 * This is a single result: it is null when no active row matches all four keys, and an error
	 * when two or more do.
	 */
	Document findByEntityIdAndEntityTypeAndDocumentTypeAndDocumentCategoryAndIsActiveTrue(Integer entityId,
			EntityType entityType, DocumentType documentType, DocumentCategory documentCategory);

	/**
	 * In native SQL, entityType, documentType and documentCategory arrive as plain Strings
	 * compared directly with the stored column values. Parameters bind by position, ?1 to ?5, in
	 * argument order.
	 */
	@Query(value = "select * from document d where d.entity_id = ?1 and d.entity_type = ?2 and d.document_type = ?3  and d.document_category = ?4 and d.address_id = ?5 and d.is_active=1", nativeQuery = true)
	Document findTopByEntityIdAndEntityTypeAndDocumentTypeAndDocumentCategoryAndAddressId(Integer entityId, String entityType,
											 String documentType,
											 String documentCategory,
											 Integer addressId);

	/**
	 * Same as the address lookup above, except that the fifth positional parameter filters on
	 * payment_id.
	 */
	@Query(value = "select * from document d where d.entity_id = ?1 and d.entity_type = ?2 and d.document_type = ?3  and d.document_category = ?4 and d.payment_id = ?5 and d.is_active=1", nativeQuery = true)
	Document findTopByEntityIdAndEntityTypeAndDocumentTypeAndDocumentCategoryAndPaymentId(Integer entityId, String entityType,
																						  String documentType,
																						  String documentCategory,
																						  Integer paymentId);
}
