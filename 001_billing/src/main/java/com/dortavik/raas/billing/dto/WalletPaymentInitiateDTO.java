/*
 * Gathers wallet-payment inputs (user, amounts, type, contact, bank and client details) with
 * Lombok-generated accessors, builder, constructors, toString and equality over all fields.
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
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class WalletPaymentInitiateDTO {

  /**
   * The numeric fields are boxed types, so each stays null until set.
   */
  private Integer userId;

  private Integer amount;

  private Integer type;

  private String phoneNumber;

  private String emailId;

  private Long bankId;

  private String clientIp;

  private String clientDevice;

  // Default applies to the no-args constructor only; the builder leaves it unset
  private String clientTransactionId = "";

  private Integer totalAmount;

}
