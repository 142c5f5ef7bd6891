/*
 * Carries the inputs for an order match request: the booking, source and destination consignor
 * addresses and lanes, the loading time and the vehicle type.
 */
package com.dortavik.raas.order.metadata.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
public class CreateOrderMatchRequestDto {
  private String orderBookingId;
  private Integer sourceConsignorAddressId;
  private Integer destinationConsignorAddressId;
  private Long loadingTime;
  private String sourceConsignorLaneCode;
  private String destinationConsignorLaneCode;
  private Integer vehicleTypeId;
}
