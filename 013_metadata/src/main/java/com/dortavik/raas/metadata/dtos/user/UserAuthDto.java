/*
 * Bundles a user's id, role type ids, company user record, ownership flags and KYC type as a
 * Jackson-mapped payload; unknown JSON properties are skipped on read.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.enums.kyc.KycType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UserAuthDto {
  @JsonProperty("userId")
  private Integer userId;

  @JsonProperty("userRoleTypeIds")
  private List<Integer> userRoleTypeIds;

  /**
   * Exposed under the JSON key userDto, not under the field name.
   */
  @JsonProperty("userDto")
  private CompanyUserDto companyUserDto;

  @JsonProperty("isOwner")
  private boolean isOwner;

  @JsonProperty("isFinanceOwner")
  private boolean isFinanceOwner;

  @JsonProperty("kycDataType")
  private KycType kycDataType;
}
