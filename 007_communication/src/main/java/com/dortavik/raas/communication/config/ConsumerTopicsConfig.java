/*
 * Names the normally consumed topics and the single replay topic.
 */
package com.dortavik.raas.communication.config;

public interface ConsumerTopicsConfig {

  String[] getSourceTopics();

  String getReplayTopic();
}
