package com.dortavik.raas.billing.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's wallet balance, as the billing service answers GET /wallet/balance; whole units, like
 * the amounts of the wallet DTOs.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BalanceDTO {
  private Integer userId;

  private Integer balance;
}
