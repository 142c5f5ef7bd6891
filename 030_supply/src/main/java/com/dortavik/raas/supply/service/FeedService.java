/*
 * Contract for getting a supply feed response for a request, and a UserLoginDto from a call that
 * takes no arguments; both may throw TransportException.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.supply.dtos.UserLoginDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface FeedService {

  SupplyFeedResponseDto getSupplyFeedTrip(SupplyFeedRequestDto requestDto)
      throws TransportException;

  UserLoginDto getUserDetails() throws TransportException;
}
