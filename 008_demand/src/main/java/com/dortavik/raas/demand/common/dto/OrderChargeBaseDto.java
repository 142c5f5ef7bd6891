/*
 * Holds one charge line: its type, its amount and an optional display string, with type and amount
 * required when validated. OrderChargeDetailDto extends it.
 */
package com.dortavik.raas.demand.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.raas.billing.enums.ChargeType;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderChargeBaseDto {

  @NotNull
  private ChargeType chargeType;

  @NotNull
  private BigDecimal charge;

  /**
   * Free text, not derived from charge within this class.
   */
  private String chargeFormattedString;
}
