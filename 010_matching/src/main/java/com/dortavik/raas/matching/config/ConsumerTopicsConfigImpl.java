/*
 * Supplies topic names from configuration: the communication.sink property as the only source
 * topic and replay.topic as the replay topic.
 */
package com.dortavik.raas.matching.config;

import com.dortavik.raas.communication.config.ConsumerTopicsConfig;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ConsumerTopicsConfigImpl implements ConsumerTopicsConfig {

  @Value("${communication.sink}")
  private String communicationSink;

  @Value("${replay.topic}")
  private String replayTopic;

  @Override
  public String[] getSourceTopics() {
    // A new one-element array on each call.
    return new String[]{communicationSink};
  }

  @Override
  public String getReplayTopic() {
    return replayTopic;
  }

}
