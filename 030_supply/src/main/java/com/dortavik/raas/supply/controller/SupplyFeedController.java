/*
 * Thin /supply endpoints that delegate to FeedService. POST /feed passes the request body through
 * and returns the supply feed result. GET /login returns login details, wrapped the same way. Both
 * let TransportException from the service propagate to the caller.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.supply.dtos.UserLoginDto;
import com.dortavik.raas.supply.service.FeedService;
import com.dortavik.raas.trip_management.dto.SupplyFeedRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/supply")
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class SupplyFeedController {
  private static final Logger log = LoggerFactory.getLogger(SupplyFeedController.class);

  private final FeedService feedService;

  @PostMapping("/feed")
  public GenericResponseDto<SupplyFeedResponseDto> getSupplyFeedDetails(@RequestBody SupplyFeedRequestDto supplyFeedRequestDto) throws TransportException{
    // The request body is handed over unvalidated, so any checks on its fields happen inside the
    // service.
    return new GenericResponseDto<>(feedService.getSupplyFeedTrip(supplyFeedRequestDto));
  }

  @GetMapping("/login")
  public GenericResponseDto<UserLoginDto> getLoginDetails() throws TransportException {
    // No user parameter is taken, so which user's details come back is decided entirely inside
    // FeedService.
    return new GenericResponseDto<>(feedService.getUserDetails());
  }
}
