/*
 * Company profile response body that bundles team and consignor counts, KYC status, company
 * details, owners, head and user sites, branch count and document delivery addresses; Lombok
 * generates accessors, both constructors and a builder.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.dtos.kyc.response.CompanyDetailsForKycDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycResponseDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserDetailsDto;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ProfileDetailResponseDto {

  @JsonProperty("totalConsignorsCount")
  private Integer totalConsignorsCount;

  @JsonProperty("totalTeamMembersCount")
  private Integer totalTeamMembersCount;

  @JsonProperty("kycStatus")
  private KycStatus kycStatus;

  @JsonProperty("companyDetails")
  private CompanyDetailsForKycDto companyDetails;

  /**
   * The field is named owners in Java, so the builder uses owners(...), while JSON reads and
   * writes it under the key superAdmins.
   */
  @JsonProperty("superAdmins")
  private List<BaseUserDetailsDto> owners;

  @JsonProperty("headSite")
  private CompanySiteDetailDto headSite;

  @JsonProperty("userSite")
  private CompanySiteDetailDto userSite;

  @JsonProperty("totalBranchCount")
  private Integer totalBranchCount;

  /**
   * The JSON keys here and below are singular, unlike the plural field names.
   */
  @JsonProperty("podDeliveryDetail")
  private CompanyDocumentAddressResponseDto podDeliveryDetails;

  @JsonProperty("invoiceDeliveryDetail")
  private CompanyDocumentAddressResponseDto invoiceDeliveryDetails;

  /**
   * Copies only the KYC status and company details, so every count, owner, site and delivery field
   * stays null until set; a null argument throws NullPointerException.
   */
  public ProfileDetailResponseDto(KycResponseDto kycResponseDto) {
    this.setKycStatus(kycResponseDto.getKycStatus());
    this.setCompanyDetails(kycResponseDto.getCompanyDetails());
  }
}
