/*
 * Request carrying a company's new TAN and TDS percentage.
 */
package com.dortavik.raas.metadata.dtos.company;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@Builder
public class CompanyTanUpdateDto {
  /**
   * These constraints take effect only when Bean Validation runs on the object; companyId has none
   * and may be null.
   */
  @NotNull(message = "Tan number cannot be null")
  private String tan;
  @NotNull
  private Double tdsPercent;
  private Integer companyId;
}
