/*
 * Shared setup and helpers for the relay integration tests. Before each test every listed table is
 * emptied, and the metadata mock answers node lookups only for known codes. The helpers save idle
 * pilots, load trips through the facade, read a pilot's newest trip status and send requests with
 * the Service-key header. body() requires HTTP 200 before it parses the reply, so any call the app
 * refuses fails the test on the spot.
 */
package com.dortavik.raas.relay;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.amazonaws.services.s3.AmazonS3;
import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.relay.app.RaasRelayApp;
import com.dortavik.raas.relay.config.PropertySourceConfig;
import com.dortavik.raas.relay.entity.mysql.RelayPilot;
import com.dortavik.raas.relay.repository.mysql.RelayPilotRepository;
import com.dortavik.raas.relay.service.Facade;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The relay app against MariaDB (raas_relay_test) and an embedded Kafka, with metadata, trip
 * management and S3 mocked. Requests carry the Service-key that service.auth.path gives when SSM
 * is off. Nodes: BLR, HYD, NGP.
 */
@SpringBootTest(classes = {RaasRelayApp.class, PropertySourceConfig.class}, properties = {
    "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_relay_test?createDatabaseIfNotExist=true&useSSL=false",
    "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
    "awsParameterStorePropertySource.enabled=false",
    "service.auth.path=" + RelayAppTestBase.KEY})
@EmbeddedKafka(partitions = 1, topics = {"raas.communication.sink", "raas.relay.replay"})
@AutoConfigureMockMvc
abstract class RelayAppTestBase {

  // Has to be a compile-time constant because the @SpringBootTest annotation concatenates it into
  // a property.
  static final String KEY = "relay-test-key";
  static final long HOUR = 3_600_000L;
  // Each value holds latitude then longitude in degrees, read as [0] and [1] by the node mock;
  // codes outside this map get no NodeDto.
  static final Map<String, double[]> NODES = Map.of(
      "BLR", new double[] {12.97, 77.59}, "HYD", new double[] {17.385, 78.4867},
      "NGP", new double[] {21.14, 79.08});

  @Autowired MockMvc mvc;
  @Autowired ObjectMapper objectMapper;
  @Autowired JdbcTemplate jdbc;
  @Autowired Facade facade;
  @Autowired RelayPilotRepository pilotRepository;
  @MockBean VehicleClient vehicleClient;
  @MockBean TripManagementClient tripClient;
  @MockBean AmazonS3 s3client;

  @BeforeEach
  void cleanTablesAndAnswerNodes() throws Exception {
    // Clears any user an earlier test left in RaasUserContext, since the helpers and the app read
    // the same context.
    RaasUserContext.clear();
    // Each test starts from empty tables; a table that is not in this list keeps its rows from one
    // test to the next.
    for (String table : new String[] {"handshake", "pilot_trip", "vehicle_tracking", "relay_section",
        "relay_pilot", "relay_pilot_break", "relay_pilot_leave", "trip_feedback", "failed_event"}) {
      jdbc.update("delete from " + table);
    }
    // Answers with a NodeDto for each requested code found in NODES, in request order, and drops
    // unknown codes. For example, [HYD, XYZ] yields only "HYD Hub" at 17.385, 78.4867.
    when(vehicleClient.getNodes(anyList())).thenAnswer(call -> {
      List<String> codes = call.getArgument(0);
      return new GenericResponseDto<>(codes.stream().filter(NODES::containsKey)
          .map(code -> NodeDto.builder().nodeCode(code).name(code + " Hub")
              .latitude(NODES.get(code)[0]).longitude(NODES.get(code)[1]).build())
          .collect(Collectors.toList()));
    });
    // Route, vehicle and primary-pilot lookups answer with a null payload by default; tests that
    // need data re-stub them.
    when(vehicleClient.getRouteDetails(anyString(), anyString()))
        .thenReturn(new GenericResponseDto<>(null));
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(anyString()))
        .thenReturn(new GenericResponseDto<>(null));
    when(tripClient.getPrimaryPilot(any())).thenReturn(new GenericResponseDto<>(null));
  }

  /** A pilot idle at current since long ago. */
  RelayPilot pilot(String pilotId, String homeNode, String currentNode) {
    // The phone is 98765 followed by the id's digits, so RP-1 gets 987651. nextAvailableTimestamp
    // 0 makes the pilot free at any time.
    return pilotRepository.save(RelayPilot.builder().pilotId(pilotId).name("Pilot " + pilotId)
        .phone("98765" + pilotId.replaceAll("\\D", "")).homeNode(homeNode).currentNode(currentNode)
        .inTransit(false).nextAvailableTimestamp(0L).build());
  }

  /**
   * Loads a trip (as the SUPPLY_TRIP_LOADING event does); the vehicle was km away from its first
   * node ten minutes ago.
   */
  void loadTrip(String code, String vehicle, String sections, double km) {
    // Calls the facade directly instead of going through Kafka, so the sections exist as soon as
    // this returns.
    facade.createRelaySection(TripLoadingDTO.builder().code(code).vehicleNumber(vehicle)
        .relaySections(sections).build());
    // Overwrites the vehicle's tracking row with km as the remaining distance and a last fix ten
    // minutes old; if no row exists for the vehicle, nothing changes.
    jdbc.update("update vehicle_tracking set remaining_distance = ?, last_location_updated_at = ?"
        + " where vehicle_number = ?", km, DateTime.now().minusMinutes(10).getMillis(), vehicle);
  }

  String tripStatus(String pilotId) {
    // Reads the pilot's newest pilot_trip by id, so after a reassignment it reports the latest
    // row. queryForObject throws if the pilot has no trip.
    return jdbc.queryForObject("select status from pilot_trip where assignee_id = ? order by id desc"
        + " limit 1", String.class, pilotId);
  }

  // params are name/value pairs, with each value turned into text by String.valueOf. For example,
  // "pilotId", "RP-1", "eta", 5 gives ?pilotId=RP-1&eta=5. An odd count fails on the last name.
  MockHttpServletRequestBuilder call(HttpMethod method, String path, Object... params) {
    MockHttpServletRequestBuilder builder = request(method, path).header("Service-key", KEY);
    for (int i = 0; i < params.length; i += 2) {
      builder.param((String) params[i], String.valueOf(params[i + 1]));
    }
    return builder;
  }

  /** The whole reply body of a call that answers HTTP 200. */
  JsonNode body(MockHttpServletRequestBuilder builder) throws Exception {
    String json = mvc.perform(builder).andExpect(status().isOk()).andReturn().getResponse()
        .getContentAsString();
    // An empty body gives null instead of a parse error, so endpoints that return nothing can use
    // the same helper.
    return json.isEmpty() ? null : objectMapper.readTree(json);
  }

  JsonNode get(String path, Object... params) throws Exception {
    return body(call(HttpMethod.GET, path, params));
  }

  // Sends the raw JSON text as the body, with the JSON content type.
  JsonNode json(HttpMethod method, String path, String content) throws Exception {
    return body(call(method, path).contentType(MediaType.APPLICATION_JSON).content(content));
  }
}
