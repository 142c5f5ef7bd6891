/*
 * Adds the primary pilot's and supplier's user details and the loading and unloading times to a
 * trip.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality also compares inherited TripDTO fields, but the all-args constructor takes only these
 * six fields.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class DetailedTripDTO extends TripDTO {

  private UserDetailDto primaryPilotDetails;

  private UserDetailDto supplierDetails;

  private Long loadingStartTime;

  private Long loadingEndTime;

  private Long unloadingStartTime;

  private Long unloadingEndTime;
}
