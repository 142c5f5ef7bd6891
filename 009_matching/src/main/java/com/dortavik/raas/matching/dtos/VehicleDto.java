/*
 * Describes a vehicle's status, type, position and timing, with public fields also exposed through
 * Lombok accessors.
 */
package com.dortavik.raas.matching.dtos;

import com.dortavik.raas.matching.enums.VehicleStatusEnum;
import com.dortavik.raas.matching.enums.VehicleTypeEnum;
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
public class VehicleDto {

  public VehicleStatusEnum vehicleStatus;

  public Long unloadingStartTime;

  public VehicleTypeEnum vehicleType;

  /**
   * Primitive coordinates default to 0 when unset, unlike the nullable Long times.
   */
  public double current_lat;

  public double current_long;

  public String vehicleNumber;

  public Long lastTripClosedTime;

}
