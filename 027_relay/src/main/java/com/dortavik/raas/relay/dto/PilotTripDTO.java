/*
 * Pairs assignee and delegate ids with a relay section id.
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
public class PilotTripDTO {

  private String assigneeId;
  private String delegateId;
  private String relaySectionId;
  /**
   * Boxed, so it may be null; Lombok names its accessors getIsDryRun and setIsDryRun.
   */
  private Boolean isDryRun;
}
