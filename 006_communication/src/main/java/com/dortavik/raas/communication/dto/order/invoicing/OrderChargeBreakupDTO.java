/*
 * Holds one charge line of an order's invoice breakup, pairing a charge type label with its total
 * amount; Lombok generates accessors, equality, a builder and both constructors.
 */
package com.dortavik.raas.communication.dto.order.invoicing;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OrderChargeBreakupDTO {

  private String chargeType;
  
  private BigDecimal totalAmount;
}
