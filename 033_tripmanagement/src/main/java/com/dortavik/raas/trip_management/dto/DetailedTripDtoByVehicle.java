/*
 * Groups the detailed trips that belong to one vehicle number.
 */
package com.dortavik.raas.trip_management.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DetailedTripDtoByVehicle {
  private List<DetailedTripDTO> detailedTripDTOList;
  private String vehicleNumber;
}
