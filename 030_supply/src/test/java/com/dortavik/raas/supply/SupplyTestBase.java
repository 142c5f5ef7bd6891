/*
 * Shared base for the supply integration tests: one Spring Boot context, mock beans for the remote
 * clients and S3, and a JDK HttpServer started in the static initializer. The server's port is
 * known before the context starts, so standIns points the SSO, Chronos and trip-management URLs at
 * it. The double records what it receives in static lists the tests read afterwards, and helpers
 * build signed-in requests, parse replies and wrap stub data.
 */
package com.dortavik.raas.supply;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.amazonaws.services.s3.AmazonS3;
import com.dortavik.oauth2.resource.config.OAuth2ResourceConfig;
import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.UserClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.order.metadata.DocumentUploadServiceClient;
import com.dortavik.raas.order.metadata.OrderClient;
import com.dortavik.raas.raas_aws.ParameterStoreService;
import com.dortavik.raas.supply.app.RaasSupplyApp;
import com.dortavik.raas.supply.config.PropertySourceConfig;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telrenor.athena.base.dto.GenericResponseDto;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The whole supply app against MariaDB (raas_supply_test) and an embedded Kafka broker. The other
 * raas services' clients and S3 are mocks; a local HTTP server stands in for the SSO sign-in
 * (check_token, service token, /user), Chronos and a service behind the gateway. Bearer tokens are
 * checked by the app's real resource server against that SSO double.
 */
@SpringBootTest(
    classes = {RaasSupplyApp.class, OAuth2ResourceConfig.class, PropertySourceConfig.class,
        SupplyTestBase.Ssm.class},
    properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_supply_test?createDatabaseIfNotExist=true&useSSL=false",
        "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
        "sso.client.id=raas-supply-test",
        "reject.awaiting.vehicle.request.cron=-",
        "activate.vehicle.cron=-",
        "replay.delay.millis=0",
        "replay.max.retry=0",
        "zuul.routes.other.path=/other/**",
        "zuul.routes.other.url=http://localhost:9"})
@AutoConfigureMockMvc
@EmbeddedKafka(partitions = 1, topics = {"raas.communication.sink", "raas.supply.replay"})
public abstract class SupplyTestBase {

  // Every parameter the Ssm store returns has this value, so the service key the app expects and
  // sends is KEY.
  static final String KEY = "test-service-key";
  // OWNER and PILOT are the phones behind the two accepted tokens.
  static final String OWNER = "9876543210";
  static final String PILOT = "9000000002";
  static final ObjectMapper JSON = new ObjectMapper();

  /** Bodies of the LdapUsers the SSO double was asked to create. */
  static final List<JsonNode> SSO_USERS = new CopyOnWriteArrayList<>();
  /** Headers of the requests the service behind the gateway received. */
  static final List<Map<String, List<String>>> ROUTED = new CopyOnWriteArrayList<>();
  /** Paths and queries of those requests. */
  static final List<String> PATHS = new CopyOnWriteArrayList<>();

  // The only tokens check_token accepts; any other token gets invalid_token.
  private static final Map<String, String> TOKENS = Map.of("owner-token", OWNER, "pilot-token", PILOT);
  // Initialized with the class on a free port, so it is running before standIns reads that port.
  static final HttpServer SERVER = startServer();

  @Autowired protected MockMvc mockMvc;
  @Autowired protected JdbcTemplate jdbcTemplate;

  @MockBean protected UserClient userClient;
  @MockBean protected VehicleClient vehicleClient;
  @MockBean protected CompanyClient companyClient;
  @MockBean protected OrderClient orderClient;
  @MockBean protected DocumentUploadServiceClient documentUploadServiceClient;
  @MockBean protected SupplyMatchingService supplyMatchingService;
  @MockBean protected TripManagementClient tripManagementClient;
  @MockBean protected AmazonS3 amazonS3;

  /** The SSM parameter store: every secret is KEY. */
  @TestConfiguration
  static class Ssm {
    /**
     * Primary so this mock is the ParameterStoreService injected; each requested name maps to KEY.
     */
    @Bean
    @Primary
    @SuppressWarnings("unchecked")
    ParameterStoreService testParameterStore() {
      ParameterStoreService store = mock(ParameterStoreService.class);
      when(store.getParametersByName(any())).thenAnswer(call -> ((Collection<String>) call
          .getArgument(0)).stream().collect(Collectors.toMap(name -> name, name -> KEY)));
      return store;
    }
  }

  static String url() {
    return "http://127.0.0.1:" + SERVER.getAddress().getPort();
  }

  // Resolved when the context starts; the SSO client goes to the server root, Chronos to
  // /processed-sensor-data with a client query, and both the trip-management client and the
  // gateway route to /trip.
  @DynamicPropertySource
  static void standIns(DynamicPropertyRegistry registry) {
    registry.add("sso.service.feign.url", SupplyTestBase::url);
    registry.add("chronos.service.url", () -> url() + "/processed-sensor-data?client=raas");
    registry.add("trip-management.base.url", () -> url() + "/trip");
    registry.add("zuul.routes.trip-management.url", () -> url() + "/trip");
  }

  private static HttpServer startServer() {
    try {
      // Port 0 lets the system pick a free port; backlog 0 uses the system default.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/oauth/check_token", exchange -> {
        // The introspection body is a form; removing "token=" and URL-decoding leaves the token,
        // so token=owner-token gives OWNER.
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String phone = TOKENS.get(URLDecoder.decode(form.replace("token=", ""), StandardCharsets.UTF_8));
        // Unknown tokens get 400 and invalid_token, which the resource server turns into 401 for
        // the caller.
        if (phone == null) {
          reply(exchange, 400, "{\"error\":\"invalid_token\"}");
          return;
        }
        // An active introspection reply naming the phone as user, with authority OWNER for OWNER
        // and PILOT for any other phone.
        reply(exchange, 200, JSON.createObjectNode().put("active", true).put("user_name", phone)
            .put("client_id", "raas-supply").put("mobile", phone).put("email", phone + "@example.com")
            .put("first_name", "Ravi").put("last_name", "Kumar")
            .set("authorities", JSON.createArrayNode().add(OWNER.equals(phone) ? "OWNER" : "PILOT"))
            .toString());
      });
      // Service tokens are always the same fixed value, valid for an hour.
      server.createContext("/sso/token", exchange -> reply(exchange, 200,
          "{\"status\":\"SUCCESS\",\"data\":{\"access_token\":\"svc-token\",\"expires_in\":3600}}"));
      server.createContext("/user", exchange -> {
        JsonNode user = JSON.readTree(exchange.getRequestBody());
        String phone = user.path("contactNumber").asText();
        // Checked before recording, so a first request never counts as its own duplicate; every
        // body is recorded, failures included.
        boolean known = SSO_USERS.stream().anyMatch(u -> phone.equals(u.path("contactNumber").asText()));
        SSO_USERS.add(user);
        // A leading 0 wins over the duplicate check, so 0123 gets LDAP down even if seen before; a
        // known phone gets already exists; anything else succeeds and echoes the body.
        reply(exchange, 200, phone.startsWith("0") ? "{\"status\":\"FAILURE\",\"errorMessage\":\"LDAP down\"}"
            : known ? "{\"status\":\"FAILURE\",\"errorMessage\":\"Email, mobile number or employee code already exists\"}"
            : "{\"status\":\"SUCCESS\",\"data\":" + user + "}");
      });
      // Always one reading, for KA01AB1234, whatever the query.
      server.createContext("/processed-sensor-data", exchange -> reply(exchange, 200,
          "[{\"sourceId\":\"KA01AB1234\",\"latitude\":12.97,\"longitude\":77.59}]"));
      // HttpServer matches contexts by path prefix, so every gateway forward and client call under
      // /trip lands here.
      server.createContext("/trip", exchange -> {
        // Copied so the recorded headers stay as received after the exchange ends.
        ROUTED.add(Map.copyOf(exchange.getRequestHeaders()));
        PATHS.add(exchange.getRequestURI().toString());
        String path = exchange.getRequestURI().getPath();
        // Concatenating null writes the literal null: /trip/view/5 gives
        // {"code":0,"data":"/trip/view/5"}, any other path {"code":0,"data":null}.
        reply(exchange, 200, "{\"code\":0,\"data\":" + (path.contains("/view/") ? "\"" + path + "\"" : null) + "}");
      });
      server.start();
      return server;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    // The content length must be the UTF-8 byte count, not the string length; closing the body
    // stream completes the exchange.
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  // The token must be a key of TOKENS for check_token to accept it.
  static MockHttpServletRequestBuilder signedIn(MockHttpServletRequestBuilder request, String token) {
    return request.header("Authorization", "Bearer " + token);
  }

  /** The JSON reply of a request, whatever its HTTP status. */
  JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
    // Reads the body as UTF-8 so non-ASCII text in messages survives.
    return JSON.readTree(mockMvc.perform(request).andReturn().getResponse()
        .getContentAsString(StandardCharsets.UTF_8));
  }

  // Wraps stub data the way the remote clients return it; tests that need a failure set code and
  // message afterwards.
  static <T> GenericResponseDto<T> ok(T data) {
    return new GenericResponseDto<>(data);
  }

  static <T> T read(String json, Class<T> type) throws IOException {
    return JSON.readValue(json, type);
  }

}
