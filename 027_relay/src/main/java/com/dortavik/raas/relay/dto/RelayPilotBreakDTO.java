/*
 * Carries one pilot break record, with a Lombok builder, accessors, equals/hashCode/toString and
 * both constructors.
 */
package com.dortavik.raas.relay.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RelayPilotBreakDTO {

  private String pilotId;
  private Long sectionId;
  private String breakType;
  private Long breakTimeInMillis;
}
