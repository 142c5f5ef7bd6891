/*
 * Declares company KYC operations: reading the status and the record, working out a company's KYC
 * type, starting KYC, and changing its status or verification method. It also declares updating or
 * reading KYC details through document based request and response DTOs.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.Kyc;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;

import javax.validation.constraints.NotNull;

import lombok.NonNull;

public interface CompanyKycService {

  KycStatus getKycStatus(Integer companyId);

  /**
   * Takes a primitive int, so a null id cannot reach it, unlike the Integer ids in the other
   * methods.
   */
  Kyc getByCompanyId(int companyId);

  KycType getCompanyKycType(@NonNull Company company);

  Kyc initiateKyc(Integer companyId, @NotNull Company companyDetails);

  Kyc updateKycStatus(Kyc kyc, @NonNull KycStatus status);

  Kyc setKycVerificationMethod(Kyc kyc, KycVerificationMethod method);

  KycResponseDto updateKycDetails(Integer companyId,
      KycVerificationUsingDocumentsRequestDto requestDto);

  KycResponseDto getKycDetails(Integer companyId, boolean includeDocuments);
}
