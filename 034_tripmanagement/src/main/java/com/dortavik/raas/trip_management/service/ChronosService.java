/*
 * Declares a lookup of a LocationDto from a vault id string.
 */
package com.dortavik.raas.trip_management.service;

import com.dortavik.raas.trip_management.dto.LocationDto;

public interface ChronosService {

  LocationDto getLatLong(String vaultId);
}
