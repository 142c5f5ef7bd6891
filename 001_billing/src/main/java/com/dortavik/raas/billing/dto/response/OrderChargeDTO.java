/*
 * Carries one order's charge lines with origin and destination states, company and billing address
 * codes and a total; Lombok generates accessors, equality, a builder and both constructors.
 */
package com.dortavik.raas.billing.dto.response;

import com.dortavik.raas.billing.dto.ChargeDTO;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OrderChargeDTO {
  private String orderCode;

  private List<ChargeDTO> charges;

  private String originState;

  private String destinationState;

  private String companyCode;

  private String billingAddressCode;

  private BigDecimal totalCharge;
}
