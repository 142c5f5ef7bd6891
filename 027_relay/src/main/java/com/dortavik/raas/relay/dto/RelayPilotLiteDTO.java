package com.dortavik.raas.relay.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A pilot offered as a candidate for a relay section.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RelayPilotLiteDTO {

  private String pilotId;
  private String name;
  private String email;
  private String phone;
}
