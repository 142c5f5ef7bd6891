/*
 * Carries one pilot's feedback on a trip, with its id and a boxed resolved flag that may be null.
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
public class RelayTripFeedbackDTO {

  private Long feedbackId;
  private String pilotId;
  private String tripId;
  private String feedback;
  private Boolean isResolved;
}
