/*
 * Connects the communication consumer to user onboarding: after construction it registers itself
 * for USER_ONBOARDED events. Each event it receives creates an SSO user through
 * UserOnBoardingService.
 */
package com.dortavik.raas.supply.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.dto.order.supply.UserOnBoardingEvent;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.supply.service.UserOnBoardingService;

import javax.annotation.PostConstruct;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@AllArgsConstructor(onConstructor = @__(@Autowired))
@Component
public class UserOnboardedEventHandler implements CommunicationEventHandler<UserOnBoardingEvent> {

  private final UserOnBoardingService userOnboardingService;

  /**
   * Registration happens after injection, so the service field is already set before the registry
   * can dispatch to this instance.
   */
  @PostConstruct
  public void register() {
    CommunicationEventHandlerRegistry.registerEventHandler(EventName.USER_ONBOARDED, this);
  }

  @Override
  public void handleEvent(EventDTO eventDTO, UserOnBoardingEvent userOnBoardingEvent) {
    // Exceptions from the service are not caught here and reach the dispatching consumer.
    userOnboardingService.createSSOUser(userOnBoardingEvent);
  }
}
