/*
 * Carries the body of a request to add a charge: type, amount, status and free-text remarks, with
 * Bean Validation constraints that apply only when a validator runs on it. Unknown JSON fields are
 * dropped on read.
 */
package com.dortavik.raas.demand.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;

import java.math.BigDecimal;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AccessLevel;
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
public class AddChargeRequestDto {

  @JsonProperty(value = "chargeType")
  @Setter(value = AccessLevel.NONE)
  @NotNull(message = "charge type empty")
  private ChargeType chargeType;

  @Min(1)
  private BigDecimal chargeAmount;

  @JsonProperty(value = "chargeStatus")
  @Setter(value = AccessLevel.NONE)
  private ChargeStatus chargeStatus;

  @JsonProperty(value = "remarks")
  @Setter(value = AccessLevel.NONE)
  @Size(max = 100)
  private String remarks;

  /**
   * Lombok's setter is switched off for this field, so this JSON-bound setter is the one used; it
   * assigns the value as-is with no checks.
   */
  @JsonProperty(value = "chargeType")
  public void setChargeType(ChargeType chargeType) {
    this.chargeType = chargeType;
  }

  @JsonProperty(value = "chargeStatus")
  public void setChargeStatus(ChargeStatus chargeStatus) {
    this.chargeStatus = chargeStatus;
  }

  @JsonProperty(value = "remarks")
  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }
}
