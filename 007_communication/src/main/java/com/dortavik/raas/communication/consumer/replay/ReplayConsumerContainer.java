package com.dortavik.raas.communication.consumer.replay;

import com.dortavik.raas.communication.config.ConsumerTopicsConfig;

import lombok.AllArgsConstructor;

import org.apache.kafka.clients.consumer.ConsumerConfig;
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
public class ReplayConsumerContainer {

  private static final Logger log = LoggerFactory.getLogger(ReplayConsumerContainer.class);

  private final ConsumerFactory<String, String> consumerFactory;

  private final ConsumerTopicsConfig topicsConfig;

  @Bean(name = "replayContainer")
  public ConcurrentMessageListenerContainer<String, String> replayContainer(
    CommunicationReplayListener replayListener) {
    ContainerProperties containerProps = new ContainerProperties(topicsConfig.getReplayTopic());
    containerProps.setMessageListener(replayListener);
    // The listener commits the position it rewinds to before it stops the container: the container
    // itself must then commit nothing (auto-commit), and one record per poll keeps later events of
    // the same poll from moving that position past the rewound one.
    containerProps.getKafkaConsumerProperties().put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, "true");
    containerProps.getKafkaConsumerProperties().put(ConsumerConfig.MAX_POLL_RECORDS_CONFIG, "1");
    ConcurrentMessageListenerContainer<String, String> replayContainer =
      new ConcurrentMessageListenerContainer<>(consumerFactory, containerProps);
    replayListener.setReplayContainer(replayContainer);
    return replayContainer;
  }
}
