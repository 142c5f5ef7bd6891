/*
 * Copies a vehicle's number, make, model, type, body type, dimensions, weights and onboarding
 * status into a response DTO, field for field.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.entity.mysql.vehicle.Vehicle;

public class VehicleGenericConverter {

  /**
   * vehicle must be non-null, because there is no null check, and no field is derived.
   */
  public static VehicleResponseDto convertVehicleEntityToResponse(Vehicle vehicle) {

    return VehicleResponseDto.builder()
        .onboardingStatus(vehicle.getOnboardingStatus())
        .model(vehicle.getModel())
        .bodyType(vehicle.getBodyType())
        .gvw(vehicle.getGvw())
        .height(vehicle.getHeight())
        .length(vehicle.getLength())
        .vehicleType(vehicle.getVehicleType())
        .make(vehicle.getMake())
        .number(vehicle.getNumber())
        .width(vehicle.getWidth())
        .payload(vehicle.getPayload())
        .onboardingStatus(vehicle.getOnboardingStatus())
        .build();
  }
}
