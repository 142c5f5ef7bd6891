/*
 * Flat record of a pilot's vehicle, next stop, home node and contact details, with Lombok
 * accessors, builder and field-wise equality.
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
public class NodeAndRelayPilotDto {

  private String vehicleNumber;
  private String nextStopCode;
  private String nextStop;
  private String pilotId;
  private String homeNode;
  private String name;
  private String email;
  private String phone;
  /**
   * Boxed, so a missing rating stays null.
   */
  private Double rating;

}
