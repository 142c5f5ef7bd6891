/*
 * Holds primary-pilot, owner-pilot and vehicle numbers as strings; Lombok generates accessors,
 * value equality and a builder.
 */
package com.dortavik.raas.metadata.dtos.user;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PrimaryPilotLiteDTO {
  private String primaryPilotNumber;
  private String ownerPilotNumber;
  private String vehicleNumber;
}
