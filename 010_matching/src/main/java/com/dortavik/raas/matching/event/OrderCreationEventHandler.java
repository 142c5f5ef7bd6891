/*
 * Creates orders when order matching creation events arrive from the communication layer, by
 * passing the demand order request to the order service. Spring calls register only after
 * constructor injection has supplied that service. The bean therefore joins the static handler
 * registry under ORDER_MATCHING_CREATION ready to handle events.
 */
package com.dortavik.raas.matching.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.dto.order.matching.DemandOrderRequestDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.matching.service.OrderService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderCreationEventHandler implements
        CommunicationEventHandler<DemandOrderRequestDTO> {

    private final OrderService orderService;

    /**
     * Register event handler.
     */
    @PostConstruct
    public void register() {
        CommunicationEventHandlerRegistry
                .registerEventHandler(EventName.ORDER_MATCHING_CREATION, this);
    }

    /**
     * Handle order matching creation event.
     */
    @Override
    public void handleEvent(final EventDTO eventDTO,
                            final DemandOrderRequestDTO demandOrderRequestDTO) {
        // The whole demand order request goes to createOrder unchanged. The event envelope is not
        // consulted.
        orderService.createOrder(demandOrderRequestDTO);
    }


    @Autowired
    public OrderCreationEventHandler(final OrderService orderService) {
        this.orderService = orderService;
    }
}
