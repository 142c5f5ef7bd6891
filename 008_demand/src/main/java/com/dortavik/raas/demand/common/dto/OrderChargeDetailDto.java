/*
 * Extends a charge line with a required status, remarks and a transaction reference. It has no
 * builder, and its all-args constructor takes only these three fields, so inherited ones must be
 * set through setters.
 */
package com.dortavik.raas.demand.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.raas.billing.enums.ChargeStatus;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderChargeDetailDto extends OrderChargeBaseDto {

  @NotNull
  private ChargeStatus chargeStatus;

  private String remarks;

  private String transactionReferenceNumber;
}
