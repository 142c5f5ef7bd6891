/*
 * Records a vehicle requested against an order for a supplier, with the placement time, the
 * feedback state, when that feedback expires and why it was rejected.
 */
package com.dortavik.raas.supply.dtos;

import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class VehicleMappingRequestDTO {
  String vehicleNo;
  String orderId;
  String supplierId;
  /**
   * Both times are boxed Long values, so they stay null until they are set.
   */
  Long requestPlacementTime;
  VehicleFeedbackEnum feedback;
  Long feedbackExpirationTime;
  String feedbackRejectionReason;

}
