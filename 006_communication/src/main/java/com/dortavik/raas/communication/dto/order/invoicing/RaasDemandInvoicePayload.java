/*
 * Carries the data needed to raise an order's demand invoice: the charge total, booking time,
 * client identity, tax identifiers, billing address and nested invoice metadata. Lombok supplies
 * getters, setters, toString, a builder and both constructors, so an instance can be built in one
 * step or filled in field by field.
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
public class RaasDemandInvoicePayload {

  private BigDecimal totalCharges; // total invoice amount
  private Long bookingTimestamp;
  private String orderCode;
  /**
   * Boxed Boolean, so it stays null when never set, which is distinct from false.
   */
  private Boolean proFormaInvoice;
  private String clientCode;
  private String clientName;
  private String billingState;
  private String pan;
  private String gstin;
  private String billingPinCode;
  private String detailedAddress;
  private OrderInvoiceMetadataDTO metadataDTO;
}
