/*
 * Consumes events from the source topics, maps each JSON value to an EventDTO and dispatches it by
 * event name to the handler in CommunicationEventHandlerRegistry, with its payload mapped to that
 * event's payload class. When handling throws, the event is stamped with failure time, original
 * topic, an incremented retry count and this consumer group, then republished to the replay topic.
 * Once its retry count reaches replay.max.retry, it is stored through FailedEventService instead.
 * The replay side later sends it back to its original topic, so a handler can see the same event
 * several times.
 */
package com.dortavik.raas.communication.consumer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.raas.communication.config.ConsumerTopicsConfig;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.service.FailedEventService;

import java.io.IOException;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.listener.MessageListener;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class CommunicationDefaultListener implements MessageListener<String, String> {

  private static final Logger log = LoggerFactory.getLogger(CommunicationDefaultListener.class);

  private final ObjectMapper objectMapper;

  private final ConsumerTopicsConfig consumerTopicsConfig;

  private final FailedEventService failedEventService;

  private final KafkaTemplate<String, String> kafkaTemplate;

  @Value("${group.id.config}")
  private String consumerGroupId;

  /**
   * With the default 2, an event that keeps failing is handled three times: the first failure
   * republishes with count 1, the second with count 2, and the third finds 2 >= 2 and is saved as
   * failed.
   */
  @Value("${replay.max.retry:2}")
  private Integer replayMaxRetry;

  @Override
  public void onMessage(ConsumerRecord<String, String> data) {
    log.info("received {}", data);
    EventDTO eventDTO = null;
    try {
      eventDTO = objectMapper.readValue(data.value(), EventDTO.class);
      handle(eventDTO);
    } catch (final IOException e) {
      // Only the envelope mapping can land here, since handle catches its own payload IOException;
      // an unreadable record is logged and dropped without retry.
      log.error("Couldn't map to event {} DTO", data.value(), e);
    } catch (final Exception e) {
      // eventDTO is still null if readValue failed with a non-IO exception, and publishForRetry
      // then does nothing.
      if (eventDTO != null && eventDTO.getRetryCount() != null &&
        eventDTO.getRetryCount() >= replayMaxRetry) {
        failedEventService.saveFailedEvent(eventDTO, ExceptionUtils.getStackTrace(e));
        log.info("event {} failed too many times", eventDTO.getEventUID());
      } else {
        publishForRetry(data, eventDTO);
      }
    }
  }

  private void handle(final EventDTO eventDTO) {
    final Optional<? extends CommunicationEventHandler> eventHandler =
      CommunicationEventHandlerRegistry.getEventHandler(eventDTO.getEventName());
    if (eventHandler.isPresent()) {
      final String payloadString = eventDTO.getPayload();
      try {
        eventHandler.get().handleEvent(eventDTO, objectMapper
          .readValue(payloadString, eventDTO.getEventName().getPayloadClass()));
      } catch (final IOException e) {
        log.error("Failed to map payload {} for event {}", payloadString, eventDTO.getEventName());
      }
    } else {
      log.error("No handler implemented for event {}", eventDTO.getEventName());
    }
  }

  private void publishForRetry(final ConsumerRecord<String, String> data, final EventDTO eventDTO) {
    if (eventDTO != null) {
      eventDTO.setLastFailureTimestamp(DateTime.now().getMillis());
      eventDTO.setOriginalTopic(data.topic());
      eventDTO.setRetryCount(Optional.ofNullable(eventDTO.getRetryCount()).orElse(0) + 1);
      eventDTO.setOriginalConsumer(consumerGroupId);
      try {
        log.info("published to replay {}, {}", eventDTO.getEventUID(),
          consumerTopicsConfig.getReplayTopic());
        final ProducerRecord<String, String> record = new ProducerRecord<>(
          consumerTopicsConfig.getReplayTopic(), objectMapper.writeValueAsString(eventDTO));
        kafkaTemplate.send(record);
      } catch (final JsonProcessingException e) {
        log.error("failed to publish", e);
      }
    }
  }
}
