/*
 * Carries the result of initiating a payment, from a wallet-completion flag to the gateway name;
 * Lombok generates accessors, a builder, constructors and field-wise equality.
 */
package com.dortavik.raas.billing.dto;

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
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
public class PaymentInitiateResultDTO {

  /**
   * Boxed Boolean, so it can be null as well as true or false.
   */
  private Boolean paymentCompletedFromWallet;

  private String transactionNo;

  private String redirectUrl;

  private Boolean isActive;

  private String orderId;

  private String paymentGateway;

}
