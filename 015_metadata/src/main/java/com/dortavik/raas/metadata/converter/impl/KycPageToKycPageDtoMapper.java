/*
 * Maps one stored KYC page to its response DTO, carrying the verification status and message, page
 * side, URL and document type. Null maps to null.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.kyc.response.KycPageResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.KycDocuments;

public class KycPageToKycPageDtoMapper {

  public static KycPageResponseDto from(KycDocuments kycPage) {
    if (kycPage == null) {
      return null;
    }

    // The entity's pageUrl is exposed as url.
    return KycPageResponseDto.builder()
        .verificationStatus(kycPage.getVerificationStatus())
        .verificationMessage(kycPage.getVerificationMessage())
        .pageSide(kycPage.getPageSide())
        .url(kycPage.getPageUrl())
        .documentType(kycPage.getDocumentType())
        .build();
  }
}
