/*
 * Carries a pilot's home and current node. All three fields are @NotNull, which, unlike @NotBlank,
 * still accepts empty strings.
 */
package com.dortavik.raas.relay.dto;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RelayPilotNodeDTO {

  @NotNull
  private String pilotId;
  @NotNull
  private String homeNode;
  @NotNull
  private String currentNode;

}
