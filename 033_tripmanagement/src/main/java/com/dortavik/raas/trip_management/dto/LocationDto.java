package com.dortavik.raas.trip_management.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Last known position of a vehicle; both fields stay null when no fix is known.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LocationDto {
  private Double latitude;
  private Double longitude;
}
