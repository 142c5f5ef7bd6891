/*
 * Carries one uploaded page of a KYC document as a JSON body that Jackson reads into its location
 * and side fields.
 */
package com.dortavik.raas.metadata.dtos.kyc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class KycPageUpsertRequestDto {

  @JsonProperty("url")
  private String url;

  /**
   * Stays null when the JSON omits pageSide.
   */
  @JsonProperty("pageSide")
  private DocumentPageSide pageSide;
}
