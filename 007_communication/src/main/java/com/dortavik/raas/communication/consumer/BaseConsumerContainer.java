/*
 * Builds the main Kafka listener container, which subscribes to every topic returned by
 * getSourceTopics and hands each String-keyed, String-valued record to
 * CommunicationDefaultListener, using the injected consumer factory for connection and group
 * settings.
 */
package com.dortavik.raas.communication.consumer;

import com.dortavik.raas.communication.config.ConsumerTopicsConfig;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.listener.ConcurrentMessageListenerContainer;
import org.springframework.kafka.listener.ContainerProperties;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class BaseConsumerContainer {

  private static final Logger log = LoggerFactory.getLogger(BaseConsumerContainer.class);

  private final ConsumerFactory<String, String> consumerFactory;

  private final ConsumerTopicsConfig topicsConfig;

  private final CommunicationDefaultListener communicationDefaultListener;

  @Bean
  public ConcurrentMessageListenerContainer<String, String> listenerContainer() {
    ContainerProperties containerProps = new ContainerProperties(topicsConfig.getSourceTopics());
    containerProps.setMessageListener(communicationDefaultListener);
    // The same listener bean serves every child consumer that the concurrent container starts, so
    // it must not keep per-record state.
    return new ConcurrentMessageListenerContainer<>(consumerFactory, containerProps);
  }
}
