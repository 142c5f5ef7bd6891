/*
 * Creates vehicles when vehicle onboarding events arrive from the communication layer, by passing
 * the payload to the vehicle service. Spring calls register only after constructor injection has
 * set the service. The bean therefore joins the static handler registry under VEHICLE_ONBOARDED
 * already able to handle events.
 */
package com.dortavik.raas.matching.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.DefaultPayloadDTO;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.matching.service.VehicleService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleOnBoardingEventHandler implements
        CommunicationEventHandler<DefaultPayloadDTO> {

    private final VehicleService vehicleService;

    /**
     * Register event handler.
     */
    @PostConstruct
    public void register() {
        CommunicationEventHandlerRegistry
                .registerEventHandler(EventName.VEHICLE_ONBOARDED, this);
    }

    /**
     * Handle vehicle onboarding event.
     */
    @Override
    public void handleEvent(final EventDTO eventDTO,
                            final DefaultPayloadDTO vehicleRequestId) {
        // The payload string is handed to createVehicle as the vehicle request id. The event
        // envelope is not consulted.
        vehicleService.createVehicle(vehicleRequestId.getPayload());
    }


    @Autowired
    public VehicleOnBoardingEventHandler(final VehicleService vehicleService) {
        this.vehicleService = vehicleService;
    }
}
