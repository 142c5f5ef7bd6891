/*
 * Answers a trip query with its ordered relay sections, each paired with its pilot, plus which
 * driver currently holds the trip.
 */
package com.dortavik.raas.relay.dto;

import com.dortavik.raas.relay.enums.CurrentTripDriver;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RelaySectionsTripResponseDto {
  private List<RelaySectionWithPilotDto> relaySectionWithPilotDtoList ;
  private CurrentTripDriver currentTripDriver;

}
