/*
 * Links a vehicle number to its owner's and primary pilot's phone numbers. Without @JsonProperty,
 * Jackson takes the JSON keys from the Lombok getter names, which match the field names.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@Getter
@Setter
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class OwnerVehicleDto {
  private String primaryPilotPhoneNumber;
  private String ownerPhoneNumber;
  private String vehicleNumber;
}
