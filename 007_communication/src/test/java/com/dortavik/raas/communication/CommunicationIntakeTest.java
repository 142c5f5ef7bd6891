/*
 * Runs a minimal Boot application over embedded Kafka and a local MySQL, with the intake library's
 * consumers, replay container, heartbeat and failed_event storage wired as in a service. The
 * nested App serves as both the topic configuration and the DEFAULT handler. The handler records
 * each payload and throws while the static failing flag is set. The test polls until the failed
 * row appears, then clears the flag and retries the event by hand.
 */
package com.dortavik.raas.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortavik.raas.communication.config.ConsumerTopicsConfig;
import com.dortavik.raas.communication.consumer.CommunicationEventHandler;
import com.dortavik.raas.communication.consumer.CommunicationEventHandlerRegistry;
import com.dortavik.raas.communication.consumer.replay.ReplayContainerHeartbeat;
import com.dortavik.raas.communication.dto.DefaultPayloadDTO;
import com.dortavik.raas.communication.dto.EventDTO;
import com.dortavik.raas.communication.entity.mysql.FailedEvent;
import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.communication.repository.mysql.FailedEventRepository;
import com.dortavik.raas.communication.service.FailedEventService;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import javax.annotation.PostConstruct;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;

/**
 * Kafka intake as a service joins it: an event whose handler keeps failing goes through the
 * delayed replay (container stopped, restarted by the heartbeat) until it lands in failed_event;
 * a manual retry then runs the handler again and closes the row.
 */
@SpringBootTest(properties = {
    "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
    "spring.kafka.consumer.group-id=communication-test", "group.id.config=communication-test",
    "spring.kafka.consumer.auto-offset-reset=earliest", "replay.delay.millis=1500",
    "replay.max.retry=0",
    "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_communication_test"
        + "?createDatabaseIfNotExist=true&useSSL=false",
    "spring.datasource.username=root", "spring.datasource.password=",
    "spring.datasource.driver-class-name=com.mysql.jdbc.Driver",
    "spring.jpa.hibernate.ddl-auto=update"})
@EmbeddedKafka(partitions = 1, topics = {"test.sink", "test.replay"})
class CommunicationIntakeTest {

  // Static because the handler bean and the test instance must share it, and thread-safe because
  // Kafka consumer threads append to it.
  static final List<String> CALLS = new CopyOnWriteArrayList<>();
  // Volatile because the test thread flips it and the consumer thread reads it.
  static volatile boolean failing = true;

  @SpringBootApplication
  @EntityScan("com.dortavik.raas.communication.entity")
  @EnableJpaRepositories("com.dortavik.raas.communication.repository")
  static class App implements ConsumerTopicsConfig, CommunicationEventHandler<DefaultPayloadDTO> {

    @PostConstruct
    void register() {
      // The registry is keyed by event name, so the "DEFAULT" eventName in the sent message routes
      // it here.
      CommunicationEventHandlerRegistry.registerEventHandler(EventName.DEFAULT, this);
    }

    public String[] getSourceTopics() {
      return new String[] {"test.sink"};
    }

    public String getReplayTopic() {
      return "test.replay";
    }

    public void handleEvent(EventDTO eventDTO, DefaultPayloadDTO payload) {
      CALLS.add(payload.getPayload());
      if (failing) {
        throw new IllegalStateException("handler down");
      }
    }
  }

  @Autowired KafkaTemplate<String, String> kafka;
  @Autowired ReplayContainerHeartbeat heartbeat;
  @Autowired FailedEventRepository failedEventRepository;
  @Autowired FailedEventService failedEventService;

  @Test
  void failingEventIsReplayedThenStoredAndRetriedByHand() throws Exception {
    String uid = UUID.randomUUID().toString();
    // The payload is a JSON string nested inside the event JSON, hence the double escaping; read
    // as DefaultPayloadDTO it yields "KA01".
    kafka.send("test.sink", "{\"eventName\":\"DEFAULT\",\"entityId\":7,\"eventUID\":\"" + uid
        + "\",\"payload\":\"{\\\"payload\\\":\\\"KA01\\\"}\"}").get(10, TimeUnit.SECONDS);

    Optional<FailedEvent> failed = Optional.empty();
    // Up to 120 rounds of 500 ms, about a minute. Each round restarts the stopped replay container
    // itself so the test doesn't depend on the heartbeat's own timing.
    for (int i = 0; i < 120 && !failed.isPresent(); i++) {
      Thread.sleep(500);
      heartbeat.startReplayContainer();
      failed = failedEventRepository.findByEventUID(uid);
    }
    assertTrue(failed.isPresent(), "event never reached failed_event; handler calls " + CALLS);
    // Two calls, the first consumption from test.sink and one replay, agree with the stored retry
    // count of 1 under replay.max.retry=0.
    assertEquals(2, CALLS.size());
    assertEquals(1, failed.get().getRetryCount());
    assertEquals("test.sink", failed.get().getOriginalTopic());
    assertTrue(failed.get().getStacktrace().contains("handler down"));
    assertTrue(failed.get().getIsActive());

    // The flag is cleared first so the hand retry succeeds; CALLS reaching 3 right after shows
    // retryFailedEvent runs the handler before it returns, and the row is then marked inactive.
    failing = false;
    failedEventService.retryFailedEvent(uid);
    assertEquals(3, CALLS.size());
    assertFalse(failedEventRepository.findByEventUID(uid).get().getIsActive());
  }
}
