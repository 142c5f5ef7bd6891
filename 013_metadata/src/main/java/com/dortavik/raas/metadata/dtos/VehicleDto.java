/*
 * Carries a vehicle's identity, its pilot and owner contacts, and body type, make, model and size
 * figures.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.VehicleStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
public class VehicleDto {

  /**
   * Identifiers are boxed Integers, so null marks an absent value rather than zero.
   */
  private Integer vehicleId;
  private Integer pilotId;
  private Integer ownerId;
  private String pilotName;
  private String pilotEmail;
  private String pilotPhoneNumber;
  private String ownerPhoneNumber;
  private String ownerName;
  private String ownerEmail;
  private String number;
  private String bodyType;
  private String vehicleType;
  private String make;
  private String model;
  /**
   * Weights and dimensions are boxed Doubles with no unit stated here.
   */
  private Double gvw;
  private Double payload;
  private Double length;
  private Double width;
  private Double height;
  private VehicleStatus vehicleStatus;

}
