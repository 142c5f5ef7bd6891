/*
 * Shared setup for the integration tests: the Spring Boot app with MockMvc, JDBC, a random-port
 * server and embedded Kafka, plus a JDK HttpServer that stands in for trip management. Subclasses
 * create orders over HTTP with createOrders, read rows with status and trucks, and set trip states
 * by writing TRIPS before the call that triggers a trip lookup. The database is never emptied
 * here, so tests work on fresh orders instead of assuming empty tables.
 */
package com.dortavik.raas.order.metadata;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dortavik.raas.order.metadata.app.Application;
import com.dortavik.raas.order.metadata.config.ExternalClientConfig;
import com.dortavik.raas.order.metadata.config.PropertySourceConfig;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The whole app against MariaDB (database raas_order_metadata_test), an embedded Kafka broker and
 * a test double of trip management's /trip/view-order, which answers from {@link #TRIPS}.
 */
@SpringBootTest(
    classes = {Application.class, PropertySourceConfig.class, ExternalClientConfig.class},
    webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_order_metadata_test?createDatabaseIfNotExist=true&useSSL=false",
        "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
        "awsParameterStorePropertySource.enabled=false",
        "aws.endpoint=http://127.0.0.1",
        "service.auth.path=" + OrderMetadataTestBase.KEY,
        "raas.order.metadata.token=" + OrderMetadataTestBase.KEY,
        "trip.management.token=" + OrderMetadataTestBase.KEY,
        "replay.delay.millis=0",
        "replay.max.retry=0"})
@AutoConfigureMockMvc
@EmbeddedKafka(partitions = 1, topics = {"raas.communication.sink", "raas.order.metadata.replay"})
public abstract class OrderMetadataTestBase {

  // One value serves as the Service-key header and every token property above, so requests pass
  // the interceptor; the trip double ignores headers.
  static final String KEY = "test-key";

  static final ObjectMapper JSON = new ObjectMapper();

  /** Trips that the trip management double knows: order booking id to trip status name. */
  static final Map<String, String> TRIPS = new ConcurrentHashMap<>();

  // Started during static initialization, before the Spring context is built, so the dynamic
  // property below can read its port; port 0 lets the OS pick a free one.
  private static final HttpServer TRIP_SERVER = startTripServer();

  @Autowired
  protected MockMvc mockMvc;

  @Autowired
  protected JdbcTemplate jdbcTemplate;

  @DynamicPropertySource
  static void tripManagement(DynamicPropertyRegistry registry) {
    // A supplier, evaluated when the context resolves the property, that points trip management
    // calls at the double.
    registry.add("trip.management.baseUrl",
        () -> "http://127.0.0.1:" + TRIP_SERVER.getAddress().getPort());
  }

  private static HttpServer startTripServer() {
    try {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/trip/view-order", exchange -> {
        JsonNode request = JSON.readTree(exchange.getRequestBody());
        ObjectNode reply = JSON.createObjectNode().put("code", 0);
        ArrayNode trips = reply.putArray("data");
        // A requested orderId known in TRIPS is answered when no tripStatus is sent or when
        // tripStatus equals the stored status; unknown ids are left out. Example: TRIPS {A:
        // LOADING_START, B: IN_TRANSIT} with tripStatus LOADING_START returns only A.
        for (JsonNode orderId : request.path("orderId")) {
          String status = TRIPS.get(orderId.asText());
          if (status != null && (request.path("tripStatus").isNull()
              || request.path("tripStatus").isMissingNode()
              || status.equals(request.path("tripStatus").asText()))) {
            // Every trip gets vehicle KA01 plus the order id and the same primary pilot, which the
            // tests compare against.
            ObjectNode trip = trips.addObject().put("orderId", orderId.asText())
                .put("status", status).put("vehicleNumber", "KA01" + orderId.asText());
            trip.putObject("primaryPilotDetails").put("name", "Ravi").put("phoneNumber", "9000000001");
          }
        }
        byte[] body = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The length must go with the headers, so the body is serialized first.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      });
      server.start();
      return server;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static MockHttpServletRequestBuilder postJson(String path, Object body) throws IOException {
    // A String body is sent as is, so tests can hand-write JSON; anything else goes through
    // Jackson.
    return post(path).header("Service-key", KEY).contentType(MediaType.APPLICATION_JSON)
        .content(body instanceof String ? (String) body : JSON.writeValueAsString(body));
  }

  static MockHttpServletRequestBuilder getWithKey(String path) {
    return get(path).header("Service-key", KEY);
  }

  /** The JSON reply of a request, whatever its HTTP status. */
  JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
    // Refusals therefore surface in the JSON code and message fields, which is where the tests
    // look.
    return JSON.readTree(mockMvc.perform(request).andReturn().getResponse()
        .getContentAsString(StandardCharsets.UTF_8));
  }

  static ObjectNode orderRequest(int trucks) {
    // Fixed values that tests assert against (user 7, address 101, base price 45000); only the
    // truck count varies.
    return JSON.createObjectNode().put("numberOfTrucks", trucks).put("companyId", 11)
        .put("userId", 7).put("sourceAddressId", 101).put("destinationAddressId", 202)
        .put("sourceConsignorLaneCode", "DEL").put("destinationConsignorLaneCode", "BOM")
        .put("consignorCode", "C001").put("consignorName", "Acme").put("vehicleTypeId", 3)
        .put("vehicleLengthId", 2).put("vehicleWeightId", 5).put("materialTypeId", 1)
        .put("loadingTime", 1625097600000L).put("basePrice", 45000).put("pricingRefNo", "Q-123");
  }

  /** Creates orders through POST /order/create and gives their booking ids. */
  List<String> createOrders(int trucks) throws Exception {
    List<String> ids = new ArrayList<>();
    // A refused request has no data.loadList; iterating the missing node adds nothing, so the list
    // comes back empty.
    call(postJson("/order/create", orderRequest(trucks))).path("data").path("loadList")
        .forEach(load -> ids.add(load.path("orderBookingId").asText()));
    return ids;
  }

  /** The truck count of the order metadata that the order belongs to. */
  Integer trucks(String orderBookingId) {
    return jdbcTemplate.queryForObject("select m.number_of_trucks from order_metadata m join "
        + "order_detail o on o.order_meta_booking_id = m.order_metadata_booking_id "
        + "where o.order_booking_id = ?", Integer.class, orderBookingId);
  }

  Integer status(String orderBookingId) {
    return jdbcTemplate.queryForObject(
        "select order_status_id from order_detail where order_booking_id = ?", Integer.class,
        orderBookingId);
  }

  // Polls at most 300 times with 100 ms sleeps, about 30 s, and returns quietly on timeout,
  // leaving the caller's own assertion to fail.
  static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
  }
}
