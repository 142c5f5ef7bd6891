/*
 * Holds one vehicle's matching state for an order booking, with its supplier, times and remarks;
 * Lombok generates getters, setters, both constructors, a builder and toString, so it can be
 * filled field by field or built in one call.
 */
package com.dortavik.raas.matching.dtos;

import com.dortavik.raas.matching.enums.VehicleMatchingStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@Builder
@ToString
@NoArgsConstructor
public class VehicleMatchingDTO {

  private String vehicleNumber;

  private String orderBookingId;

  private VehicleMatchingStatus vehicleMatchingStatus;

  private String supplierId;

  private Long requestPlacementTime;

  private Long feedbackExpirationTime;

  private String remarks;
}
