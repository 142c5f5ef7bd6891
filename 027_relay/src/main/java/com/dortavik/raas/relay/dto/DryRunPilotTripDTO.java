/*
 * Groups origin and destination codes with a pilot id; @Data makes equality compare all three
 * fields.
 */
package com.dortavik.raas.relay.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DryRunPilotTripDTO {

  private String originCode;
  private String destinationCode;
  private String pilotId;
}
