/*
 * Describes one relay section as a source node and a destination node, built through the builder
 * or the constructors.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.metadata.dtos.NodeDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RelaySectionDto {


  private NodeDto sourceNode;
  private NodeDto destinationNode;

}
