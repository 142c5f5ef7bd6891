/*
 * Carries a pilot's phone number and vehicle number as a value object; Jackson skips unknown JSON
 * properties, and equality compares both fields.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString(callSuper = true)
public class PilotVehicleDto {
  private String primaryPilotPhoneNumber;
  private String vehicleNumber;
}
