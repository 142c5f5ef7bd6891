/*
 * Adds a validated phone number to the inherited user fields.
 */
package com.dortavik.raas.metadata.dtos.support;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class PrimaryPilotUpsertDTO extends UserUpsertDTO {

  /**
   * Must be 10 to 14 digits and nothing else, so 9876543210 passes while +919876543210 fails on
   * the plus sign.
   */
  @NotNull
  @Pattern(regexp = "\\d{10,14}", message = "Invalid phone number")
  private String ownerPhoneNumber;

}
