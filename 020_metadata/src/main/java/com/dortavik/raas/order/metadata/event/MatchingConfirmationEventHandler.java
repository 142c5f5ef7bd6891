/*
 * Listens for vehicle confirmation events from matching and passes each payload to MatchingService
 * to update the stored matching response. The handler registers itself in the static
 * CommunicationEventHandlerRegistry once Spring has built the bean, so events of this name reach
 * it only after that startup registration.
 */
package com.dortavik.raas.order.metadata.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.dto.order.matching.VehicleConfirmationDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.order.metadata.service.MatchingService;

import javax.annotation.PostConstruct;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handles vehicle confirmation events from matching and updates the matching response
 */
@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class MatchingConfirmationEventHandler implements
    CommunicationEventHandler<VehicleConfirmationDTO> {

  private final MatchingService matchingService;

  /**
   * Runs after constructor injection, so matchingService is already set before any event can be
   * routed to this handler.
   */
  @PostConstruct
  public void register() {
    CommunicationEventHandlerRegistry
        .registerEventHandler(EventName.ORDER_MATCHING_VEHICLE_CONFIRMATION, this);
  }

  @Override
  public void handleEvent(EventDTO eventDTO, VehicleConfirmationDTO vehicleConfirmationDTO) {
    // The event envelope is ignored; only the confirmation payload is used.
    matchingService.updateMatchingResponse(vehicleConfirmationDTO);
  }
}
