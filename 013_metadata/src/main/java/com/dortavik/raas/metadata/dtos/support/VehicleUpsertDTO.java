/*
 * Holds a vehicle's identity, type, dimensions and contact number, and Bean Validation requires
 * every field.
 */
package com.dortavik.raas.metadata.dtos.support;

import com.dortavik.raas.metadata.enums.Make;
import com.dortavik.raas.metadata.enums.Model;
import com.dortavik.raas.metadata.enums.VehicleType;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VehicleUpsertDTO {

  /**
   * NotBlank also rejects empty or whitespace-only strings, which NotNull alone would accept.
   */
  @NotBlank
  private String number;

  @NotNull
  private VehicleType vehicleType;

  @NotNull
  private Make make;

  @NotNull
  private Model model;

  /**
   * Boxed Doubles let a missing value stay null and fail NotNull, and no range check limits sign
   * or size.
   */
  @NotNull
  private Double gvw;

  @NotNull
  private Double payload;

  @NotNull
  private Double length;

  @NotNull
  private Double width;

  @NotNull
  private Double height;

  /**
   * Applies the same 10 to 14 digit rule as the pilot phone number.
   */
  @NotNull
  @Pattern(regexp = "\\d{10,14}", message = "Invalid phone number")
  private String primaryPhoneNumber;

}
