/*
 * CrudRepository for per-company document addressee rows, limited to active rows. One finder lists
 * all of a company's rows, and the other picks the one row for a document type.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.CompanyDocumentsAddressee;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface CompanyDocumentsAddresseeRepository extends CrudRepository<CompanyDocumentsAddressee, Integer> {

	List<CompanyDocumentsAddressee> findByCompanyIdAndIsActiveTrue(Integer companyId);

	/**
	 * Returns an empty Optional when nothing matches, and Spring Data raises an error if two
	 * active rows share the same company and document type.
	 */
	Optional<CompanyDocumentsAddressee> findByCompanyIdAndDocumentTypeAndIsActiveIsTrue(Integer companyId,
			CompanyDocumentType consignmentNote);
}
