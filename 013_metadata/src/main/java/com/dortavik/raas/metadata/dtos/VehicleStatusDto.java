/*
 * Pairs a vehicle number with its ONLINE or OFFLINE status, with Lombok-generated accessors,
 * builder and both constructors.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.VehicleStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VehicleStatusDto {
    String vehicleNumber;
    VehicleStatus status;

}
