/*
 * Holds one vehicle number and its feedback value, and implements Serializable so Java
 * serialization can write it.
 */
package com.dortavik.raas.supply.dtos;

import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class VehicleFeedbackStatusDto implements Serializable {
  /**
   * Because the name starts with a capital, Lombok still generates getVehicleNo and setVehicleNo.
   */
  String VehicleNo;
  VehicleFeedbackEnum feedback;
}
