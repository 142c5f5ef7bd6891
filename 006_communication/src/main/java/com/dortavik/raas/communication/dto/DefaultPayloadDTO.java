package com.dortavik.raas.communication.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Payload of the events that carry a single value, e.g. {"payload":"<order booking id>"}.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DefaultPayloadDTO {

  private String payload;
}
