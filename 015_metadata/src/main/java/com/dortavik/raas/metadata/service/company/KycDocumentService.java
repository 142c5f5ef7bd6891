/*
 * Declares storage and lookup of a company's KYC documents. Documents are updated from a
 * verification request along with a completion flag, fetched singly by company, KYC type, document
 * type and page side, or read as a map keyed by KycDocumentType.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycDocumentResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.KycDocuments;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycType;

import java.util.List;
import java.util.Map;

public interface KycDocumentService {

  void updateKycDetails(Integer companyId, KycVerificationUsingDocumentsRequestDto requestDto,
      boolean isKycComplete);

  KycDocuments getByCompanyIdAndAndKycTypeAndDocumentTypeAndPageSide(int companyId, KycType kycType,
      KycDocumentType documentType, DocumentPageSide pageSide);

  Map<KycDocumentType, KycDocumentResponseDto> getKycDocuments(Company company, KycType kycType);

  /**
   * This overload adds a kycComplete flag alongside the company and KYC type.
   */
  Map<KycDocumentType, KycDocumentResponseDto> getKycDocuments(Company company, KycType kycType,
      boolean kycComplete);

  /**
   * Returns a list of documents for each KycDocumentType drawn from the given type list, for one
   * company and KYC type.
   */
  Map<KycDocumentType, List<KycDocuments>> getByCompanyIdAndKycTypeAndDocumentTypeInGroupByDocumentType(
      int companyId, KycType kycType, List<KycDocumentType> documentTypeList);
}
