/*
 * Contract for turning a location string into a LocationDto.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.trip_management.dto.LocationDto;

public interface ChronosService {
  LocationDto getLatLong(String location);
}
