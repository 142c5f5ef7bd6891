/*
 * Carries one booking's detention time and loading flag; Lombok supplies the builder, both
 * constructors and accessors.
 */
package com.dortavik.raas.communication.dto.order.billing;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TripDetentionDTO {
  private String orderBookingId;
  private Long detentionTime;
  private Boolean isLoading;
}
