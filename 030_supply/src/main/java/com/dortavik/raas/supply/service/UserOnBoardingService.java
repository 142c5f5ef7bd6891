/*
 * Single operation that turns an onboarding event into an SSO user.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.communication.dto.order.supply.UserOnBoardingEvent;

public interface UserOnBoardingService {

  void createSSOUser(UserOnBoardingEvent userOnBoardingEvent);
}
