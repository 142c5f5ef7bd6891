/*
 * Holds the parameters of a paged supply-feed query: a trip-status filter plus page number and
 * page size.
 */
package com.dortavik.raas.trip_management.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SupplyFeedRequestDto {

  private SupplyTripStatus supplyTripStatus;
  private Integer pageNumber;
  private Integer pageSize;

}
