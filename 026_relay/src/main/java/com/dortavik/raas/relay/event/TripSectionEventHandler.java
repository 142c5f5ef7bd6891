/*
 * Subscribes to SUPPLY_TRIP_LOADING communication events and turns each loading payload into a
 * relay section through Facade. Registration happens in a PostConstruct hook through the static
 * registry, so events reach this instance only after Spring has built it.
 */
package com.dortavik.raas.relay.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.relay.service.Facade;

import javax.annotation.PostConstruct;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor(onConstructor = @__({@Autowired}))
public class TripSectionEventHandler implements CommunicationEventHandler<TripLoadingDTO> {

  private final Facade facade;

  @PostConstruct
  public void register() {
    CommunicationEventHandlerRegistry.registerEventHandler(
        EventName.SUPPLY_TRIP_LOADING, this);
  }

  @Override
  public void handleEvent(EventDTO eventDTO, TripLoadingDTO tripLoadingDTO) {
    // The EventDTO envelope is ignored; only the payload is forwarded.
    facade.createRelaySection(tripLoadingDTO);
  }
}
