/*
 * Every minute, starts the replay container if it is not running, which resumes replay after
 * CommunicationReplayListener stopped it on an event that was not yet due; the rewound record is
 * then polled again and its delay rechecked.
 */
package com.dortavik.raas.communication.consumer.replay;

import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.listener.ConcurrentMessageListenerContainer;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@NoArgsConstructor(onConstructor = @__(@Autowired))
public class ReplayContainerHeartbeat {

  private static final Logger log = LoggerFactory.getLogger(ReplayContainerHeartbeat.class);

  @Autowired
  @Qualifier("replayContainer")
  private ConcurrentMessageListenerContainer<String, String> replayContainer;

  @Scheduled(fixedRate = 60 * 1000)
  public void startReplayContainer() {
    if (!replayContainer.isRunning()) {
      replayContainer.start();
    }
  }
}
