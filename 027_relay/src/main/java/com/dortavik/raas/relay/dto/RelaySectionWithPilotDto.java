/*
 * Pairs a relay section's origin and destination codes with the details of the pilot assigned to
 * it.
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
public class RelaySectionWithPilotDto {
  private String originCode;
  private String destinationCode;
  private RelayPilotDTO relayPilotDTO;
}
