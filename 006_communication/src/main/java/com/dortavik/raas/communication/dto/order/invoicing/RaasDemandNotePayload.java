/*
 * Pairs an order code with its updated total charge for a demand note; Lombok generates accessors,
 * toString, a builder and constructors.
 */
package com.dortavik.raas.communication.dto.order.invoicing;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RaasDemandNotePayload {

  private BigDecimal totalUpdatedCharge;
  private String orderCode;
}
