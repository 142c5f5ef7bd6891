/*
 * Links an origin node and a destination node, each by integer id and by code. It also carries
 * tat, distance, route and relayPS, and declares no constraints.
 */
package com.dortavik.raas.metadata.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ODInfoDto {

  private Integer originNode;
  private String originNodeCode;
  private Integer destinationNode;
  private String destinationNodeCode;
  private Long tat;
  private Double distance;
  private String route;
  private String relayPS;
}
