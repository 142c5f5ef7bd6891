/*
 * Persists events whose processing failed and replays them on request. saveFailedEvent copies an
 * EventDTO and its stack trace into a new active FailedEvent row unless a row with the same event
 * UID already exists. retryFailedEvent loads that row and picks the handler registered for its
 * event name. It deserializes the stored JSON payload into the class that the event name declares
 * and passes both the rebuilt EventDTO and the payload to the handler. The row is deactivated only
 * if that call returns normally.
 */
package com.dortavik.raas.communication.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.entity.mysql.FailedEvent;
import com.dortavik.raas.communication.repository.mysql.FailedEventRepository;
import com.dortavik.raas.communication.service.FailedEventService;

import java.io.IOException;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class FailedEventServiceImpl implements FailedEventService {

  private static final Logger LOG = LoggerFactory.getLogger(FailedEventServiceImpl.class);

  private final FailedEventRepository failedEventRepository;

  private final ObjectMapper objectMapper;

  @Override
  public void saveFailedEvent(EventDTO eventDTO, String stackTrace) {
    // Deduplicates by event UID: a later failure of the same event leaves the first stored row,
    // with its stack trace and retry count, unchanged.
    if (!failedEventRepository.findByEventUID(eventDTO.getEventUID()).isPresent()) {
      final FailedEvent failedEvent = FailedEvent.builder()
        .createdTimestamp(DateTime.now().getMillis())
        .entityId(eventDTO.getEntityId())
        .entityName(eventDTO.getEntityName())
        .eventTimestamp(eventDTO.getEventTimestamp())
        .eventUID(eventDTO.getEventUID())
        .eventName(eventDTO.getEventName())
        .lastFailureTimestamp(eventDTO.getLastFailureTimestamp())
        .originalConsumer(eventDTO.getOriginalConsumer())
        .originalTopic(eventDTO.getOriginalTopic())
        .retryCount(eventDTO.getRetryCount())
        .payload(eventDTO.getPayload())
        .stacktrace(stackTrace)
        .isActive(true)
        .build();
      failedEventRepository.save(failedEvent);
    }
  }

  @Override
  public void retryFailedEvent(final String eventUID) {
    // An unknown UID makes this method do nothing and log nothing.
    failedEventRepository
      .findByEventUID(eventUID)
      .ifPresent(
        failedEvent -> {
          // The handler is looked up by the stored event name; with no registered handler the row
          // stays active and only an error is logged.
          Optional<? extends CommunicationEventHandler> eventHandler =
            CommunicationEventHandlerRegistry.getEventHandler(failedEvent.getEventName());
          if (eventHandler.isPresent()) {
            final String payloadString = failedEvent.getPayload();
            try {
              eventHandler.get()
                .handleEvent(
                  convert(failedEvent),
                  objectMapper.readValue(
                    payloadString, failedEvent.getEventName().getPayloadClass()));
              // Reached only when handleEvent returns; if mapping fails or the handler throws, the
              // row keeps isActive true.
              failedEvent.setIsActive(false);
              failedEventRepository.save(failedEvent);
            } catch (IOException e) {
              // The raw payload text is logged so the unmappable content can be inspected; the row
              // stays active.
              LOG.error(
                "Failed to map payload {} for event {}",
                payloadString,
                failedEvent.getEventName());
            }
          } else {
            LOG.error("No handler implemented for event {}", failedEvent.getEventName());
          }
        });
  }

  /**
   * Rebuilds the EventDTO from the stored row field by field; the id, stack trace, isActive and
   * createdTimestamp have no counterpart set here.
   */
  private EventDTO convert(FailedEvent failedEvent) {
    final EventDTO eventDTO = new EventDTO();
    eventDTO.setEntityId(failedEvent.getEntityId());
    eventDTO.setEntityName(failedEvent.getEntityName());
    eventDTO.setEventTimestamp(failedEvent.getEventTimestamp());
    eventDTO.setEventUID(failedEvent.getEventUID());
    eventDTO.setEventName(failedEvent.getEventName());
    eventDTO.setLastFailureTimestamp(failedEvent.getLastFailureTimestamp());
    eventDTO.setOriginalConsumer(failedEvent.getOriginalConsumer());
    eventDTO.setOriginalTopic(failedEvent.getOriginalTopic());
    eventDTO.setRetryCount(failedEvent.getRetryCount());
    eventDTO.setPayload(failedEvent.getPayload());
    return eventDTO;
  }
}
