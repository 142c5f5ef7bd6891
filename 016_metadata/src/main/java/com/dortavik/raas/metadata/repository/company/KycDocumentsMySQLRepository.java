/*
 * CrudRepository for a company's KYC document pages. Pages are filtered by KYC type, document type
 * and page side, always among active rows.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.KycDocuments;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycType;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface KycDocumentsMySQLRepository extends CrudRepository<KycDocuments, Integer> {

	List<KycDocuments> findByCompanyIdAndKycTypeAndDocumentTypeInAndIsActiveTrue(int companyId, KycType kycType,
			List<KycDocumentType> documentTypeList);

	List<KycDocuments> findByCompanyIdAndKycTypeAndIsActiveTrue(Integer companyId, KycType kycType);

	/**
	 * This single-result lookup finds one side of one document. It returns null when the page is
	 * absent, and Spring Data raises an error if two active rows match.
	 */
	KycDocuments findByCompanyIdAndKycTypeAndDocumentTypeAndPageSideAndIsActiveTrue(int companyId, KycType kycType,
			KycDocumentType documentType, DocumentPageSide pageSide);

	List<KycDocuments> findByCompanyIdAndDocumentTypeAndIsActiveTrue(Integer companyId, KycDocumentType documentType);

	/**
	 * Also returns pages whose kycType is null, so pages stored without a type are included for
	 * any requested type.
	 */
	@Query(value = "select page from KycDocuments page where page.company.id=:companyId and (page.kycType=:kycType or page.kycType is null) and page.isActive=true ")
	List<KycDocuments> findByCompanyIdAndKycTypeIncludingNull(Integer companyId, KycType kycType);

}
