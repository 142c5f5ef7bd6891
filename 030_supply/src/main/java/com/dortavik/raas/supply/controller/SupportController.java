/*
 * Offers an HTTP trigger for SSO user creation: the posted onboarding event goes to the same
 * UserOnBoardingService.createSSOUser that the USER_ONBOARDED event handler calls.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.communication.dto.order.supply.UserOnBoardingEvent;
import com.dortavik.raas.supply.service.UserOnBoardingService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/support")
@Slf4j
public class SupportController {

  @Autowired
  private UserOnBoardingService userOnBoardingService;

  @PostMapping("/sso/onboard")
  public GenericResponseDto<Boolean> createSSOUser(@RequestBody UserOnBoardingEvent userOnBoardingEvent) {
    // A service failure propagates as an exception, so true is returned only after the user was
    // created or already existed.
    userOnBoardingService.createSSOUser(userOnBoardingEvent);
    return new GenericResponseDto<>(Boolean.TRUE);
  }
}
