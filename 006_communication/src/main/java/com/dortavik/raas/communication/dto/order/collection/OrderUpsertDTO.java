/*
 * Order data holder whose amounts use BigDecimal for exact decimal values; Lombok @Data generates
 * accessors and equality.
 */
package com.dortavik.raas.communication.dto.order.collection;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class OrderUpsertDTO {
  private String orderCode;
  private String clientCode;
  private BigDecimal amount;
  private BigDecimal tdsPercentage;
  private Long orderTimestamp;
}
