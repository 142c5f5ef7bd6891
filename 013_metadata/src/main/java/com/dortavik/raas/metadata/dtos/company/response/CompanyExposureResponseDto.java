/*
 * Pairs an exposure amount with a company code; @JsonProperty fixes each JSON key to the field
 * name.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CompanyExposureResponseDto {

  @JsonProperty("exposureAmount")
  private BigDecimal exposureAmount;

  @JsonProperty("companyCode")
  private String companyCode;

}
