/*
 * Cancels orders when order matching cancellation events arrive from the communication layer, by
 * passing the payload to the order matching service. Spring calls register only after constructor
 * injection has set the service. The bean therefore enters the static handler registry under
 * ORDER_MATCHING_CANCEL already able to handle events.
 */
package com.dortavik.raas.matching.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.DefaultPayloadDTO;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.matching.service.OrderMatchingService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderCancellationEventHandler implements
        CommunicationEventHandler<DefaultPayloadDTO> {

    private final OrderMatchingService orderMatchingService;

    /**
     * Register event handler.
     */
    @PostConstruct
    public void register() {
        CommunicationEventHandlerRegistry
                .registerEventHandler(EventName.ORDER_MATCHING_CANCEL, this);
    }

    /**
     * Handle order matching cancellation event.
     */
    @Override
    public void handleEvent(final EventDTO eventDTO,
                            final DefaultPayloadDTO orderBookingIdPayload) {
        // The payload string is handed to cancelOrder as the order booking id. The event envelope
        // is not consulted.
        orderMatchingService.cancelOrder(orderBookingIdPayload.getPayload());
    }


    @Autowired
    public OrderCancellationEventHandler(final OrderMatchingService orderMatchingService) {
        this.orderMatchingService = orderMatchingService;
    }
}
