/*
 * Records a transaction reference against an order code with an amount; the amount is an Integer,
 * so it may be null and holds no fractions.
 */
package com.dortavik.raas.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class OrderTransactionDTO {
    private String transactionReference;
    private String orderCode;
    private Integer amount;
}
