/*
 * Base class for the matching integration tests. It boots the application on a random port against
 * a MySQL database, an embedded one-partition Kafka broker holding the sink and replay topics, and
 * FakeServices, whose URL is supplied when the context resolves its properties. Before each test
 * it resets the fakes, empties the proposal, order, vehicle and failed-event tables and clears the
 * cache, so tests that share one context start from empty state. Tests seed rows with order,
 * vehicle and proposal, drive the app through call over HTTP or publish onto the Kafka sink, and
 * then poll with await for effects that arrive asynchronously.
 */
package com.dortavik.raas.matching;

import com.dortavik.raas.communication.repository.mysql.FailedEventRepository;
import com.dortavik.raas.matching.app.RaasMatchingApplication;
import com.dortavik.raas.matching.cache.ICacheFactory;
import com.dortavik.raas.matching.config.PropertySourceConfig;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.matching.repository.OrderMatchingRepository;
import com.dortavik.raas.matching.repository.VehicleMatchingRepository;
import com.dortavik.raas.matching.repository.VehicleRepository;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The matching application against MariaDB (raas_matching_test), Redis, an embedded Kafka broker
 * and the local fakes of the metadata and tracking services.
 */
@SpringBootTest(classes = {RaasMatchingApplication.class, PropertySourceConfig.class},
    webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_matching_test"
            + "?createDatabaseIfNotExist=true&useSSL=false",
        "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
        "spring.kafka.consumer.group-id=matching-test", "group.id.config=matching-test",
        "communication.sink=test.matching.sink", "replay.topic=test.matching.replay",
        "replay.delay.millis=0", "awsParameterStorePropertySource.enabled=false",
        "service.auth.path=" + MatchingTestSupport.KEY, "raas.metadataClient.token=" + MatchingTestSupport.KEY})
@EmbeddedKafka(partitions = 1, topics = {"test.matching.sink", "test.matching.replay"})
abstract class MatchingTestSupport {

  // The same value is sent as the Service-key header by call and is injected into the context as
  // service.auth.path and raas.metadataClient.token.
  static final String KEY = "test-service-key";
  // Must equal both the communication.sink property and the EmbeddedKafka topic name, since
  // publish writes only here.
  static final String SINK = "test.matching.sink";
  static final ObjectMapper MAPPER = new ObjectMapper();

  @Autowired TestRestTemplate rest;
  @Autowired KafkaTemplate<String, String> kafka;
  @Autowired OrderMatchingRepository orders;
  @Autowired VehicleMatchingRepository proposals;
  @Autowired VehicleRepository vehicles;
  @Autowired FailedEventRepository failedEvents;
  @Autowired ICacheFactory cacheFactory;

  // The URLs are registered as suppliers, so FakeServices.url() is read when Spring resolves each
  // property, not when this method runs.
  @DynamicPropertySource
  static void fakeServices(DynamicPropertyRegistry registry) {
    registry.add("raas.metadataClient.url", FakeServices::url);
    registry.add("raas.tripClient.url", FakeServices::url);
    registry.add("raas.orderMetadataClient.url", FakeServices::url);
    // The tracking URL is the fake's base URL followed by a fixed path and the client query
    // parameter.
    registry.add("vehicle.tracking.url",
        () -> FakeServices.url() + "/processed-sensor-data?client=raas");
  }

  @BeforeEach
  void cleanUp() {
    FakeServices.reset();
    // Proposals, which name an order id and a vehicle number, are deleted before the orders and
    // vehicles.
    proposals.deleteAll();
    orders.deleteAll();
    vehicles.deleteAll();
    failedEvents.deleteAll();
    cacheFactory.clearCache();
  }

  // Sends the body as JSON with the service key and parses the reply. If the reply is not valid
  // JSON, the IllegalStateException carries the raw reply as its message, so the test failure
  // shows what the app returned.
  JsonNode call(HttpMethod method, String path, Object body) {
    HttpHeaders headers = new HttpHeaders();
    headers.set("Service-key", KEY);
    headers.setContentType(MediaType.APPLICATION_JSON);
    String reply = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class)
        .getBody();
    try {
      return MAPPER.readTree(reply);
    } catch (Exception e) {
      throw new IllegalStateException(reply, e);
    }
  }

  // The payload is serialized to a string and stored as a text field, so it is encoded twice:
  // {"a":1} travels as "payload":"{\"a\":1}". The timestamp is fixed for every event. send is
  // awaited for up to 10 s, so a broker that does not acknowledge fails the test with a timeout
  // instead of losing the event.
  void publish(String eventName, String uid, Object payload) throws Exception {
    String event = MAPPER.writeValueAsString(MAPPER.createObjectNode().put("eventName", eventName)
        .put("eventUID", uid).put("eventTimestamp", 1700000000000L)
        .put("payload", MAPPER.writeValueAsString(payload)));
    kafka.send(SINK, event).get(10, TimeUnit.SECONDS);
  }

  // Checks the condition first, so a condition that already holds returns at once. Otherwise it
  // polls every 200 ms and throws only when a check fails after the 30 s deadline.
  static void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + Duration.ofSeconds(30).toMillis();
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in 30 s");
      }
      Thread.sleep(200);
    }
  }

  // Saves an order on the fixed BLR to DEL lane with vehicle type 1. The destination address is
  // always the source plus one, for example 21 gives 22.
  OrderMatching order(String id, int sourceAddress, long loadingTime, OrderMatchingStatus status) {
    return orders.save(OrderMatching.builder().orderBookingId(id).sourceLaneCode("BLR")
        .destinationLaneCode("DEL").sourceConsignorAddressId(sourceAddress)
        .destinationConsignorAddressId(sourceAddress + 1).vehicleType(1)
        .loadingTime(loadingTime).status(status).build());
  }

  // Records the body type and position in the FakeServices maps under the vehicle number, then
  // saves the vehicle as online, with trip status COMPLETE and next-available time 0.
  Vehicle vehicle(String number, String bodyType, double lat, double lng) {
    FakeServices.BODY_TYPE_BY_VEHICLE.put(number, bodyType);
    FakeServices.POSITIONS.put(number, new double[] {lat, lng});
    return vehicles.save(Vehicle.builder().vehicleNumber(number).isOnline(true)
        .tripStatus(TripStatus.COMPLETE).nextAvailableTimestamp(0L).build());
  }

  // Saves a PENDING proposal whose supplier id is derived from the vehicle, for example KA01 gives
  // owner-KA01.
  VehicleMatching proposal(String order, String vehicle, long expiry) {
    return proposals.save(VehicleMatching.builder().orderBookingId(order).vehicleNumber(vehicle)
        .supplierId("owner-" + vehicle).expiryTimestamp(expiry)
        .status(VehicleMatchingStatus.PENDING).build());
  }

  // Epoch milliseconds offset from now; a negative argument gives a time in the past.
  static long hoursFromNow(int hours) {
    return DateTime.now().plusHours(hours).getMillis();
  }
}
