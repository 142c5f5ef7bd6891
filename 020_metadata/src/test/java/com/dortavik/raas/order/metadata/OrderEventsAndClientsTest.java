/*
 * Drives the service from outside in two ways: Kafka events on raas.communication.sink, and the
 * HTTP clients pointed at the running app. Events are consumed asynchronously, so those tests
 * publish, poll the database with await until the expected state appears, and then assert it. Each
 * test creates its own orders, so no test depends on another's rows.
 */
package com.dortavik.raas.order.metadata;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest;
import com.dortavik.raas.order.metadata.dto.OrderCancelRequest;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderFeedRequestDto;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatusEnum;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import com.fasterxml.jackson.databind.JsonNode;
import java.util.Collections;
import java.util.UUID;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * The Kafka events the service consumes, the matching feedback endpoint, and the 021 clients
 * calling the running app over HTTP.
 */
class OrderEventsAndClientsTest extends OrderMetadataTestBase {

  /**
   * Filled by the random-port web environment; the clients need a real socket, unlike the MockMvc
   * calls of the base class.
   */
  @LocalServerPort
  private int port;

  @Autowired
  private KafkaTemplate<String, String> kafkaTemplate;

  @Autowired
  private OrderClient orderClient;

  @Autowired
  private DocumentUploadServiceClient documentClient;

  @Autowired
  private FeedClient feedClient;

  @Autowired
  private MatchingClient matchingClient;

  @BeforeEach
  void registerClientsAtThisApp() {
    // Runs before each test because the port is known only once the server is up; every client
    // gets this app's URL and the KEY that the app's tokens are set to.
    String url = "http://127.0.0.1:" + port + "/";
    orderClient.registerWebServiceUrl(url, KEY);
    documentClient.registerWebServiceUrl(url, KEY);
    feedClient.registerWebServiceUrl(url, KEY);
    matchingClient.registerWebServiceUrl(url, KEY);
  }

  private String publish(String eventName, Object payload) throws Exception {
    String uid = UUID.randomUUID().toString();
    // The envelope carries eventName, eventUID and the payload serialized a second time, as a JSON
    // string inside the JSON; the returned uid lets a test find the failed_event row of that
    // event.
    kafkaTemplate.send("raas.communication.sink", JSON.writeValueAsString(JSON.createObjectNode()
        .put("eventName", eventName).put("eventUID", uid)
        .put("payload", JSON.writeValueAsString(payload))));
    return uid;
  }

  @Test
  void vehicleConfirmationEventPutsOrderInTransit() throws Exception {
    String id = createOrders(1).get(0);

    publish("ORDER_MATCHING_VEHICLE_CONFIRMATION",
        JSON.createObjectNode().put("orderBookingId", id).put("vehicleNumber", "KA01AB1234"));

    // Status 10 is what the order reaches after vehicle confirmation; await gives up silently
    // after 30 s, so the assertion below is what reports a timeout.
    await(() -> status(id) == 10);
    assertThat(status(id)).isEqualTo(10);
  }

  @Test
  void fulfilmentFailureEventCancelsOrder() throws Exception {
    String id = createOrders(1).get(0);

    // Here the payload is an object whose own payload key holds the booking id, unlike the
    // confirmation event's orderBookingId field.
    publish("ORDER_MATCHING_FULFILMENT_FAILURE", Collections.singletonMap("payload", id));

    await(() -> status(id) == 100);
    assertThat(jdbcTemplate.queryForObject("select cancellation_reason from order_cancellation_info "
        + "where order_booking_id = ?", String.class, id)).isEqualTo("Failed to find vehicle");
  }

  @Test
  void eventThatKeepsFailingIsReplayedThenStoredAsFailedEvent() throws Exception {
    String id = createOrders(1).get(0);
    // Setting the order to 100 (cancelled) first makes the confirmation fail every time, so with
    // replay.max.retry=0 the test expects one failed_event row with retry_count 1 and the status
    // still at 100.
    jdbcTemplate.update("update order_detail set order_status_id = 100 where order_booking_id = ?", id);

    String uid = publish("ORDER_MATCHING_VEHICLE_CONFIRMATION",
        JSON.createObjectNode().put("orderBookingId", id).put("vehicleNumber", "KA01AB1234"));

    String sql = "select count(*) from failed_event where event_uid = ? and retry_count = 1";
    await(() -> jdbcTemplate.queryForObject(sql, Integer.class, uid) == 1);
    assertThat(jdbcTemplate.queryForObject(sql, Integer.class, uid)).isEqualTo(1);
    assertThat(status(id)).isEqualTo(100);
  }

  @Test
  void matchingFeedbackConfirmsVehicleOnlyForCreatedOrders() throws Exception {
    String id = createOrders(1).get(0);

    // The first feedback takes the order from 0 to 10; the identical second one finds the order no
    // longer in created state and gets that message instead.
    assertThat(matchingClient.matchingFeedback(new MatchingFeedbackDto("KA01AB1234", id,
        MatchingStatusEnum.VEHICLE_CONFIRMED)).getData().getResponseEnum()).isEqualTo(ResponseEnum.SUCCESS);
    assertThat(status(id)).isEqualTo(10);
    assertThat(matchingClient.matchingFeedback(new MatchingFeedbackDto("KA01AB1234", id,
        MatchingStatusEnum.VEHICLE_CONFIRMED)).getMessage()).isEqualTo("Order is not in created state");
  }

  @Test
  void clientTestEndpointsAnswerThroughTheClients() throws Exception {
    String id = createOrders(1).get(0);

    // These endpoints call the clients inside the app; a PENDING_CONFIRMATION feedback is only
    // acknowledged, while the cancel sets status 100.
    JsonNode feedback = call(postJson("/client/test/feedback",
        "{\"vehicleNumber\":\"KA01AB1234\",\"orderBookingId\":\"" + id
            + "\",\"matchingStatusEnum\":\"PENDING_CONFIRMATION\"}"));
    JsonNode cancel = call(postJson("/client/test/cancel", "{\"orderBookingId\":\"" + id + "\"}"));

    assertThat(feedback.path("response").path("responseEnum").asText()).isEqualTo("ACKNOWLEDGED");
    assertThat(cancel.path("response").path("status").asInt()).isEqualTo(100);
    assertThat(status(id)).isEqualTo(100);
  }

  @Test
  void orderClientsReachEveryEndpointTheyCall() throws Exception {
    OrderCreateRequest create = JSON.treeToValue(orderRequest(1), OrderCreateRequest.class);
    String id = orderClient.createOrder(create).getData().getLoadList().get(0).getOrderBookingId();
    // Type 20 with subtype 2 is stored as the back image: the WhatsApp read below returns the
    // stored URL, and the plain read returns a presigned one.
    documentClient.uploadOrderDocument(JSON.readValue("{\"orderBookingId\":\"" + id
        + "\",\"orderDocumentType\":20,\"documentDetailsDtos\":"
        + "[{\"documentUrl\":\"https://b.s3.amazonaws.com/k/inv.jpg\",\"documentSubType\":2}]}",
        DocumentUploadRequestDto.class));

    assertThat(orderClient.getOrderByOrderBookingId(id).getData().getOrderBookingId()).isEqualTo(id);
    assertThat(orderClient.getWhatsappOrderByOrderBookingId(id).getData().getNumberOfTrucks()).isEqualTo(1);
    OrderBookingIdRequest ids = new OrderBookingIdRequest(Collections.singletonList(id));
    assertThat(orderClient.getOrders(ids).getData()).hasSize(1);
    // No proof of delivery was uploaded, so the status is NOT_PRESENT.
    assertThat(orderClient.getPodStatusForOrderBookingId(id, "10").getData())
        .isEqualTo(DigitalPodStatusEnum.NOT_PRESENT);
    assertThat(documentClient.getWhatsappDocumentByOrderBookingId(id, OrderDocumentType.MATERIAL_INVOICE)
        .getData().get(0).getOrderDocumentDetailDtos().getDocumentBackUrl()).endsWith("inv.jpg");
    assertThat(documentClient.getDocumentByOrderBookingId(id, OrderDocumentType.MATERIAL_INVOICE)
        .getData().get(0).getOrderDocumentDetailDtos().getDocumentBackUrl()).contains("X-Amz-Signature");
    assertThat(orderClient.getOrderDocumentByOrderBookingId(id).getData()).hasSize(1);
    // Only the reply code is checked, since user 7 may have any number of orders from other tests.
    assertThat(feedClient.generateWhatsappFeed(new WhatsappOrderFeedRequestDto(7)).getCode()).isZero();
    OrderCancelRequest cancel = new OrderCancelRequest(id, 7, "client");
    assertThat(orderClient.cancelOrder(cancel).getData().getStatus()).isEqualTo(100);
  }
}
