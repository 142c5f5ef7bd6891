/*
 * Pairs a vehicle number with an order booking id under a message key, with Lombok-generated
 * builder and accessors.
 */
package com.dortavik.raas.matching.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SupplyMatchingResponseDto {

  private String messageKey;
  private String vehicleNumber;
  private String orderBookingId;
}
