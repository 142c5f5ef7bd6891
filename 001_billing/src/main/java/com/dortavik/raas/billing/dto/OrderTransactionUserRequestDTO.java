/*
 * Groups several per-order transaction requests under one user id; @Data gives field-based equals
 * and hashCode, and nothing here rejects a null or empty list.
 */
package com.dortavik.raas.billing.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class OrderTransactionUserRequestDTO {
    private Integer userId;
    private List<OrderTransactionRequestDTO> transactions;
}
