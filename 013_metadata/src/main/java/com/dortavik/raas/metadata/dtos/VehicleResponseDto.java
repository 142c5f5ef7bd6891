/*
 * Read-only view of a vehicle's number, enum-typed classification, size and weight figures and
 * onboarding status, filled through Lombok's builder or setters.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.BodyType;
import com.dortavik.raas.metadata.enums.Make;
import com.dortavik.raas.metadata.enums.Model;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.metadata.enums.VehicleType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class VehicleResponseDto {

  private String number;

  private BodyType bodyType;

  private VehicleType vehicleType;

  private Make make;

  private Model model;

  /**
   * Boxed Double fields stay null when unset by the builder or no-args constructor, so a missing
   * measurement differs from zero.
   */
  private Double gvw;

  private Double payload;

  private Double length;

  private Double width;

  private Double height;

  private OnboardingStatus onboardingStatus;

  private VehicleStatus vehicleStatus;

}
