/*
 * Cancels an order when matching reports that no vehicle could be found for it. At startup the
 * handler registers for the fulfilment-failure event. Each event's string payload is taken as the
 * order booking id and turned into a cancel request with a fixed reason, which
 * OrderCancellationService then carries out.
 */
package com.dortavik.raas.order.metadata.event;

import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.DefaultPayloadDTO;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.service.OrderCancellationService;

import javax.annotation.PostConstruct;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Receives a message for failure to fulfil a matching request and cancels the corresponding
 * order.
 */
@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class MatchingFailureEventHandler implements CommunicationEventHandler<DefaultPayloadDTO> {

  private final OrderCancellationService orderCancellationService;

  @PostConstruct
  public void register() {
    CommunicationEventHandlerRegistry
        .registerEventHandler(EventName.ORDER_MATCHING_FULFILMENT_FAILURE, this);
  }

  @Override
  public void handleEvent(EventDTO eventDTO, DefaultPayloadDTO defaultPayloadDTO) {
    // The payload is expected to be the bare order booking id. It is passed on unchecked, so a
    // null or empty payload reaches the cancellation service as it is.
    String orderBookingId = defaultPayloadDTO.getPayload();
    OrderCancelRequest request = new OrderCancelRequest();
    request.setOrderBookingId(orderBookingId);
    request.setCancellationReason("Failed to find vehicle");
    orderCancellationService.cancelOrder(request);
  }
}
