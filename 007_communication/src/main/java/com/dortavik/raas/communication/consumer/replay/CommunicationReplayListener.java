/*
 * Reads the replay topic and sends each event back to the topic it first failed on once
 * replay.delay.millis have passed since its last failure. Events recorded for another consumer
 * group are skipped. When an event is not yet due, the listener rewinds to it, commits that offset
 * and stops the container, which ReplayContainerHeartbeat later restarts so the record is read
 * again.
 */
package com.dortavik.raas.communication.consumer.replay;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.raas.communication.dto.EventDTO;

import java.io.IOException;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.listener.ConcurrentMessageListenerContainer;
import org.springframework.kafka.listener.ConsumerAwareMessageListener;
import org.springframework.stereotype.Component;

@Component
public class CommunicationReplayListener implements ConsumerAwareMessageListener<String, String> {

  private static final Logger log = LoggerFactory.getLogger(CommunicationReplayListener.class);

  @Autowired
  private ObjectMapper objectMapper;

  @Autowired
  private KafkaTemplate<String, String> kafkaTemplate;

  /**
   * Set by ReplayConsumerContainer after it builds the container; while it is null, a waiting
   * event is rewound but the container keeps running.
   */
  private ConcurrentMessageListenerContainer<String, String> replayContainer;

  @Value("${group.id.config}")
  private String consumerGroupId;

  @Value("${replay.delay.millis:300000}")
  private Long replayDelayMillis;

  public void setReplayContainer(ConcurrentMessageListenerContainer<String, String> container) {
    this.replayContainer = container;
  }

  @Override
  public void onMessage(final ConsumerRecord<String, String> data,
    final Consumer<?, ?> consumer) {
    log.info("received {}", data);
    try {
      EventDTO eventDTO = objectMapper.readValue(data.value(), EventDTO.class);
      // With the default 300000, an event that failed at 1,000,000 ms and is read at 1,200,000
      // gives 300000 + 1000000 - 1200000 = 100000, so it waits; read at 1,300,000 or later, the
      // delay is zero or less and it is sent.
      long delay = replayDelayMillis + eventDTO.getLastFailureTimestamp() -
              DateTime.now().getMillis();
      if (consumerGroupId.equals(eventDTO.getOriginalConsumer())) {
        if (delay <= 0) {
          sendToOriginalTopic(eventDTO);
        } else {
          // Rewind to this record and commit that position, so it is read again once the
          // container is restarted
          consumer.seek(new TopicPartition(data.topic(), data.partition()), data.offset());
          consumer.commitSync();
          if (replayContainer != null) {
            log.info("Stopping container, event {}, failed at {}", eventDTO.getEventUID(),
                    eventDTO.getLastFailureTimestamp());
            replayContainer.stop();
          }
        }
      }
    } catch (final IOException e) {
      log.error("Couldn't map to event DTO", e);
    }
  }

  private void sendToOriginalTopic(EventDTO eventDTO) {
    try {
      // The retry count and failure details travel with the event, so the default listener can
      // compare the count with its retry limit if the event fails again.
      final ProducerRecord<String, String> record = new ProducerRecord<>(
          eventDTO.getOriginalTopic(), objectMapper.writeValueAsString(eventDTO));
      kafkaTemplate.send(record);
    } catch (final JsonProcessingException e) {
      log.error("failed to publish", e);
    }
  }
}
