/*
 * Holds a trip id and the origin and destination codes of one relay section, with Lombok-built
 * accessors.
 */
package com.dortavik.raas.relay.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RelaySectionCreationDTO {
  private String tripId;
  private String originCode;
  private String destinationCode;
}
