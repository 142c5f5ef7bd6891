/*
 * Adds a relay pilot's current node, transit flag and next-available timestamp to the inherited
 * upsert fields.
 */
package com.dortavik.raas.relay.dto;

import java.beans.ConstructorProperties;
import lombok.Data;

@Data
public class RestrictedRelayPilotUpsertDTO extends RelayPilotUpsertDTO {

  private String currentNode;
  private Boolean inTransit;
  private Long nextAvailableTimestamp;

  /**
   * Names each parameter so bean-aware deserializers can build the object through this
   * constructor.
   */
  @ConstructorProperties(value = {"currentNode", "inTransit", "nextAvailableTimestamp"})
  public RestrictedRelayPilotUpsertDTO(String currentNode, Boolean inTransit,
      Long nextAvailableTimestamp) {
    this.currentNode = currentNode;
    this.inTransit = inTransit;
    this.nextAvailableTimestamp = nextAvailableTimestamp;
  }

  public RestrictedRelayPilotUpsertDTO() {
  }
}
