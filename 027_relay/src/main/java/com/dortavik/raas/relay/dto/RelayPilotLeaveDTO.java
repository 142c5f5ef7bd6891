/*
 * Carries a pilot leave period, with a Lombok builder, accessors, equals/hashCode/toString and
 * both constructors.
 */
package com.dortavik.raas.relay.dto;

import com.dortavik.raas.relay.enums.PilotLeaveStatus;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RelayPilotLeaveDTO {

  private Long id;
  /**
   * These constraints are checked only when a Bean Validation validator runs; the builder and
   * setters enforce none of them.
   */
  @NotBlank
  private String pilotId;
  @NotNull
  private Long leaveStartTimestamp;
  @NotNull
  private Long leaveEndTimestamp;
  private PilotLeaveStatus leaveStatus;
}
