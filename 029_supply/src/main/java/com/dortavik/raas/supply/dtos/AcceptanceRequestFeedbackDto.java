/*
 * Carries a vehicle's answer to an order request: the truck number, the order id, the feedback
 * value and any rejection reason, built through Lombok's builder or either constructor.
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
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class AcceptanceRequestFeedbackDto {
  /**
   * These fields are public, so callers can read them directly as well as through the generated
   * getters.
   */
  public String truckNo;
  public String orderId;
  public VehicleFeedbackEnum vehicleFeedbackEnum;
  public String rejectionReason;
}
