/*
 * Declares the lookup of a trip's primary pilot as an Optional that may be empty.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;

import java.util.Optional;

public interface TripService {

   Optional<UserDetailDto> getPrimaryPilot(String tripId);

}
