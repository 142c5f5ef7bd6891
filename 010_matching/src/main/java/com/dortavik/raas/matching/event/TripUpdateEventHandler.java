/*
 * Forwards supply trip status updates from the communication layer to the vehicle service. Spring
 * calls register only after constructor injection has set the service, so the bean joins the
 * static handler registry under SUPPLY_TRIP_STATUS_UPDATE already able to handle events. Only this
 * handler also reads the event envelope.
 */
package com.dortavik.raas.matching.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.dto.order.matching.TripStatusUpdateDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.matching.service.VehicleService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TripUpdateEventHandler implements
        CommunicationEventHandler<TripStatusUpdateDTO> {

    private final VehicleService vehicleService;

    /**
     * Register event handler.
     */
    @PostConstruct
    public void register() {
        CommunicationEventHandlerRegistry
                .registerEventHandler(EventName.SUPPLY_TRIP_STATUS_UPDATE, this);
    }

    /**
     * Handle supply trip status update event.
     */
    @Override
    public void handleEvent(final EventDTO eventDTO,
                            final TripStatusUpdateDTO tripStatusUpdateDTO) {
        // The service receives the event's own timestamp alongside the update, so it sees the time
        // carried by the event rather than the moment of handling.
        vehicleService.handleTripUpdate(tripStatusUpdateDTO, eventDTO.getEventTimestamp());
    }


    @Autowired
    public TripUpdateEventHandler(final VehicleService vehicleService) {
        this.vehicleService = vehicleService;
    }
}
