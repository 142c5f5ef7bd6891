/*
 * Top-level KYC result written as JSON, combining overall status, the submitted data and its type,
 * company details and a per-document breakdown.
 */
package com.dortavik.raas.metadata.dtos.kyc.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class KycResponseDto {

  @JsonProperty("kycStatus")
  private KycStatus kycStatus;

  /**
   * Written under kycDataType rather than the field name.
   */
  @JsonProperty("kycDataType")
  private KycType kycType;

  @JsonProperty("kycData")
  private String kycData;

  @JsonProperty("companyDetails")
  private CompanyDetailsForKycDto companyDetails;

  /**
   * Each value's verificationStatus and verificationMessage are computed from its pages at
   * serialization time, not stored.
   */
  @JsonProperty("kycDocumentsVerificationDetails")
  private Map<KycDocumentType, KycDocumentResponseDto> kycDocumentsVerificationDetails;

  @JsonProperty("kycVerificationMethod")
  private KycVerificationMethod kycVerificationMethod;
}
