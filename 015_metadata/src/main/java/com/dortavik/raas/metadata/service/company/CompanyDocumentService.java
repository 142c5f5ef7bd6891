/*
 * Declares generating the addressee details for a company's documents from a request DTO. It also
 * declares reading those details back by company id and CompanyDocumentType.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.company.DocumentAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyDocumentAddressResponseDto;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;

public interface CompanyDocumentService {

  CompanyDocumentAddressResponseDto generateDocumentAddressee(Integer companyId,
      DocumentAddressRequestDto requestDto);

  CompanyDocumentAddressResponseDto getCompanyDocumentsAddressee(Integer companyId,
      CompanyDocumentType documentType);
}
