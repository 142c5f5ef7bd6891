/*
 * Exercises each relay feature end to end against the real tables. Input arrives as a Kafka event,
 * an HTTP call through the base helpers, a direct facade call or a direct poll call, and the
 * result is read back with SQL. Many tests chain steps: they load a trip, let the facade assign a
 * pilot, then verify the handshake. Each later step depends on the rows the earlier ones left in
 * pilot_trip, handshake and vehicle_tracking. The Kafka tests poll the database because the
 * listener consumes on its own thread.
 */
package com.dortavik.raas.relay;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;
import static org.mockito.Mockito.when;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.amazonaws.services.s3.model.S3Object;
import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.communication.repository.mysql.FailedEventRepository;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_auth.service.TokenValidationService;
import com.dortavik.raas.relay.scheduler.VehicleTrackingPoll;
import com.fasterxml.jackson.databind.JsonNode;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;

import org.hamcrest.Matchers;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

/** One test for each job of the relay, through its endpoints, its Kafka consumer and its poll. */
class RelayJobsTest extends RelayAppTestBase {

  @Autowired KafkaTemplate<String, String> kafkaTemplate;
  @Autowired FailedEventRepository failedEventRepository;
  @Autowired TokenValidationService tokenValidationService;
  @Autowired VehicleTrackingPoll vehicleTrackingPoll;
  /**
   * The same bean WebConfig defines, so a mock server bound to it intercepts the poll's HTTP
   * calls.
   */
  @Autowired RestTemplate restTemplate;

  /**
   * Builds the envelope the sink consumer reads. The payload is a JSON string nested inside the
   * outer JSON, so it is serialised twice.
   */
  private String tripLoadingEvent(String uid, String code, String sections, String vehicle)
      throws Exception {
    return objectMapper.writeValueAsString(Map.of("eventName", "SUPPLY_TRIP_LOADING",
        "eventUID", uid, "payload", objectMapper.writeValueAsString(TripLoadingDTO.builder()
            .code(code).relaySections(sections).vehicleNumber(vehicle).build())));
  }

  private int count(String sql, Object... args) {
    return jdbc.queryForObject(sql, Integer.class, args);
  }

  @Test
  void tripLoadingEventCreatesSectionsAndPointsTrackingAtTheFirst() throws Exception {
    // The send is asynchronous; the loop below waits at most 60 × 500 ms = 30 s for both sections
    // to appear.
    kafkaTemplate.send("raas.communication.sink",
        tripLoadingEvent("e-1", "TRIP-K1", "BLR-HYD,HYD-NGP", "KA01K1"));
    for (int i = 0; i < 60 && count("select count(*) from relay_section where trip_id = 'TRIP-K1'") < 2; i++) {
      Thread.sleep(500);
    }
    // Sections are numbered from 1 in list order, and each one is split at the hyphen into origin
    // and destination.
    assertThat(jdbc.queryForList("select sequence, origin_code, destination_code from relay_section"
        + " where trip_id = 'TRIP-K1' order by sequence")).containsExactly(
        Map.of("sequence", 1, "origin_code", "BLR", "destination_code", "HYD"),
        Map.of("sequence", 2, "origin_code", "HYD", "destination_code", "NGP"));
    // Tracking points at section 1 as upcoming and has no current section until a leg starts.
    assertThat(jdbc.queryForMap("select s.sequence, t.current_relay_section_id from vehicle_tracking t"
        + " join relay_section s on s.id = t.upcoming_relay_section_id where t.vehicle_number = 'KA01K1'"))
        .containsEntry("sequence", 1).containsEntry("current_relay_section_id", null);
  }

  @Test
  void supportUpsertsPilotsAndKeepsAStoredPhone() throws Exception {
    json(POST, "/support/upsert-pilot", "{\"content\":[{\"pilotId\":\"RP-1\",\"name\":\"Ravi\","
        + "\"phone\":\"9876543210\",\"homeNode\":\"HYD\",\"s3Image\":\"s3://pics/rp1.jpg\",\"language\":\"HINDI\"}]}");
    json(POST, "/support/restricted-upsert-pilot", "{\"content\":[{\"pilotId\":\"RP-1\",\"name\":\"Ravi K\","
        + "\"phone\":\"9000000000\",\"homeNode\":\"HYD\",\"currentNode\":\"NGP\",\"inTransit\":true}]}");

    // After both calls, the name and nodes come from the restricted upsert, the phone is still the
    // first one, and image and language read null.
    assertThat(jdbc.queryForMap("select name, phone, home_node, current_node, in_transit, image,"
        + " language from relay_pilot where pilot_id = 'RP-1'")).containsAllEntriesOf(Map.of(
        "name", "Ravi K", "phone", "9876543210", "home_node", "HYD", "current_node", "NGP",
        "in_transit", true)).containsEntry("image", null).containsEntry("language", null);
  }

  @Test
  void pilotProfileOfTheCallerCarriesTheImageFromS3() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    // The stub below expects bucket pics and key rp1.jpg, so the app has to split this stored path
    // that way to fetch the picture.
    jdbc.update("update relay_pilot set image = 's3://pics/rp1.jpg' where pilot_id = 'RP-1'");
    S3Object picture = new S3Object();
    picture.setObjectContent(new ByteArrayInputStream(new byte[] {1, 2, 3}));
    when(s3client.getObject("pics", "rp1.jpg")).thenReturn(picture);
    // The token carries only a contact number, 987651, which is the phone pilot() gave RP-1; the
    // app finds the caller's pilot by that number.
    RaasUserContext.current().setContactNumber("987651");
    String context = tokenValidationService.getContextToken(KEY);
    // Cleared so the Context header is the only source of the caller.
    RaasUserContext.clear();

    JsonNode pilot = body(call(GET, "/relay/pilot").header("Context", context)).get("data");

    assertThat(pilot.get("pilotId").asText()).isEqualTo("RP-1");
    // The profile image is the Base64 text of the S3 object's bytes.
    assertThat(pilot.get("image").asText()).isEqualTo(Base64.getEncoder().encodeToString(new byte[] {1, 2, 3}));
    assertThat(get("/relay/pilot/phoneNumber", "phoneNumber", "987651").at("/data/homeNode").asText())
        .isEqualTo("HYD");
  }

  @Test
  void vehicleLocationSetsRemainingDistanceToTheNextNode() throws Exception {
    loadTrip("T4", "V4", "BLR-HYD", 500);
    // This fix is one minute old, newer than the ten-minute-old fix loadTrip wrote.
    body(call(PUT, "/relay/vehicle-location", "vehicleNumber", "V4", "latitude", 13.2,
        "longitude", 77.7, "timestamp", DateTime.now().minusMinutes(1).getMillis()));

    // (13.2, 77.7) lies about 0.23° north and 0.11° east of BLR (12.97, 77.59), roughly 28 km
    // away. The tolerance of 0.5 allows for the distance formula the app uses.
    assertThat(jdbc.queryForObject("select remaining_distance from vehicle_tracking where"
        + " vehicle_number = 'V4'", Double.class)).isCloseTo(28.2, within(0.5));
  }

  @Test
  void trackingPollTakesPositionsFromChronos() throws Exception {
    loadTrip("T4", "V4", "BLR-HYD", 500);
    long fix = DateTime.now().minusMinutes(1).getMillis();
    // bindTo swaps the template's request factory, so the poll's HTTP call is answered here
    // instead of going over the network.
    MockRestServiceServer chronos = MockRestServiceServer.bindTo(restTemplate).build();
    // Matches only the end of the URL, so the request must list V4, the one tracked vehicle, last.
    chronos.expect(requestTo(Matchers.endsWith("&sourceIdList=V4"))).andRespond(withSuccess(
        "[{\"sourceId\":\"V4\",\"latitude\":13.2,\"longitude\":77.7,\"timestamp\":" + fix + "}]",
        MediaType.APPLICATION_JSON));

    vehicleTrackingPoll.fetchVehicleLocation();

    // Fails if the poll never made the expected request.
    chronos.verify();
    // last_location_updated_at must equal the fix time exactly, not the time the poll ran.
    assertThat(jdbc.queryForMap("select latitude, last_location_updated_at from vehicle_tracking"
        + " where vehicle_number = 'V4'")).containsEntry("latitude", 13.2)
        .containsEntry("last_location_updated_at", fix);
  }

  @Test
  void pilotSearchSendsARequestWithHandshakeKeyAndQr() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    // The vehicle is 35 km from HYD, where the idle pilot waits.
    loadTrip("T5", "V5", "HYD-NGP", 35);

    body(call(GET, "/schedule/search-pilot"));

    assertThat(tripStatus("RP-1")).isEqualTo("PENDING_CONFIRMATION");
    Map<String, Object> handshake = jdbc.queryForMap("select passphrase, qr_code from handshake");
    assertThat((String) handshake.get("passphrase")).matches("\\d{4}");
    // The decoded QR image begins with the PNG signature bytes.
    assertThat(Base64.getDecoder().decode((String) handshake.get("qr_code"))).startsWith(0x89, 'P', 'N', 'G');
  }

  @Test
  void manualAndSupportAssignment() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    pilot("RP-2", "NGP", "HYD");
    loadTrip("T6", "V6", "HYD-NGP", 500);
    long eta = DateTime.now().plusHours(1).getMillis();

    // Both pilots stand at HYD, so both are offered even though RP-2's home is NGP.
    assertThat(get("/relay/possible/pilots/", "vehicle-number", "V6", "eta", eta).get("data"))
        .extracting(pilot -> pilot.get("pilotId").asText()).containsExactlyInAnyOrder("RP-1", "RP-2");
    body(call(POST, "/relay/assign/pilot/", "vehicle-number", "V6", "pilotId", "RP-1", "eta", eta));
    assertThat(tripStatus("RP-1")).isEqualTo("SCHEDULED");
    // Reads about 35 km after the manual assignment, although loadTrip stored 500.
    assertThat(jdbc.queryForObject("select remaining_distance from vehicle_tracking", Double.class))
        .isCloseTo(35, within(0.5));

    // Support is offered only RP-2, since RP-1 already holds the vehicle.
    assertThat(get("/support/pilots/V6").get("data")).extracting(pilot -> pilot.get("pilotId").asText())
        .containsExactly("RP-2");
    body(call(PUT, "/support/pilots/V6/", "pilotId", "RP-2"));
    // Reassignment moves RP-1's trip to TIMEOUT; tripStatus reads each pilot's newest row.
    assertThat(tripStatus("RP-1")).isEqualTo("TIMEOUT");
    assertThat(tripStatus("RP-2")).isEqualTo("SCHEDULED");
  }

  @Test
  void pilotAcceptsDelegatesAndTheDelegateRejects() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    pilot("RP-2", "HYD", "HYD");
    loadTrip("T7", "V7", "HYD-NGP", 35);
    facade.assignRelayPilot("V7");
    // The facade may pick either of the two equal pilots, so the test reads back which one was
    // asked first instead of assuming.
    String first = tripStatus("RP-1").equals("PENDING_CONFIRMATION") ? "RP-1" : "RP-2";
    String second = first.equals("RP-1") ? "RP-2" : "RP-1";

    get("/relay/accept", "pilotId", first);
    assertThat(tripStatus(first)).isEqualTo("SCHEDULED");
    // The delegate offered first is the other idle pilot at HYD.
    assertThat(get("/relay/delegate", "pilotId", first).at("/data/0/pilotId").asText()).isEqualTo(second);
    body(call(POST, "/relay/pilot/trip/delegateTo", "pilotId", first, "delegatedPilotId", second));
    assertThat(tripStatus(first)).isEqualTo("DELEGATED");
    assertThat(tripStatus(second)).isEqualTo("PENDING_CONFIRMATION");
    get("/relay/reject", "pilotId", second, "reason", "unwell");

    // The rejected row keeps its reason and names the delegating pilot in delegate_id.
    assertThat(jdbc.queryForMap("select status, rejection_reason, delegate_id from pilot_trip where"
        + " assignee_id = ?", second)).containsEntry("status", "REJECTED")
        .containsEntry("rejection_reason", "unwell").containsEntry("delegate_id", first);
    assertThat(jdbc.queryForObject("select break_type from relay_pilot_break", String.class))
        .isEqualTo("Missed Trip");
    // Rejection pushes the pilot's next availability more than seven hours ahead.
    assertThat(pilotRepository.findByPilotId(second).get().getNextAvailableTimestamp())
        .isGreaterThan(DateTime.now().plusHours(7).getMillis());
  }

  @Test
  void handoverWithThePassphraseStartsTheLeg() throws Exception {
    pilot("RP-2", "NGP", "HYD");
    loadTrip("T8", "V8", "BLR-HYD,HYD-NGP", 35);
    // Closing BLR-HYD without a relay makes HYD-NGP the upcoming section, so HYD is the handover
    // node.
    facade.markSectionWithoutRelay("BLR", "T8");
    facade.assignRelayPilot("V8");

    // The reply is the Base64 QR image; only its leading characters are checked.
    assertThat(get("/relay/pilot/trip/qr", "tripCode", "T8", "node", "HYD").get("data").asText())
        .startsWith("iVBORw0KGgo");
    // The passphrase stored for this trip and node is the key the pilot must present.
    String key = get("/relay/pilot/trip/passphrase", "tripCode", "T8", "node", "HYD").get("data").asText();
    get("/relay/pilot/trip/verifyHandShake", "pilotId", "RP-2", "key", key);

    // After the handshake the pilot is running, already placed at the leg's end, NGP, and in
    // transit; tracking's current section is the one from HYD.
    assertThat(tripStatus("RP-2")).isEqualTo("RUNNING");
    assertThat(jdbc.queryForMap("select current_node, in_transit from relay_pilot"))
        .containsEntry("current_node", "NGP").containsEntry("in_transit", true);
    assertThat(jdbc.queryForObject("select s.origin_code from vehicle_tracking t join relay_section s"
        + " on s.id = t.current_relay_section_id", String.class)).isEqualTo("HYD");
  }

  @Test
  void pilotCompletesALegAndAMissedLegMovesTheVehicleOn() throws Exception {
    pilot("RP-2", "NGP", "HYD");
    loadTrip("T9", "V9", "HYD-NGP,NGP-BLR", 35);
    facade.assignRelayPilot("V9");
    // Reads the passphrase from the only handshake row and skips the HTTP step.
    facade.verifyHandshake("RP-2", jdbc.queryForObject("select passphrase from handshake", String.class));

    get("/relay/complete", "pilotId", "RP-2");
    assertThat(tripStatus("RP-2")).isEqualTo("COMPLETE");
    assertThat(jdbc.queryForObject("select in_transit from relay_pilot", Boolean.class)).isFalse();

    get("/relay/mark-relay-section-missed", "originNode", "NGP", "tripId", "T9");
    // Marking NGP missed makes NGP-BLR, the trip's last section, current, with nothing upcoming.
    assertThat(jdbc.queryForMap("select current_relay_section_id, upcoming_relay_section_id from"
        + " vehicle_tracking")).containsEntry("upcoming_relay_section_id", null)
        .containsEntry("current_relay_section_id",
            jdbc.queryForObject("select id from relay_section where origin_code = 'NGP'", Long.class));
  }

  @Test
  void pilotTripViewsJoinMetadataAndTripManagement() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    loadTrip("T10", "V10", "HYD-NGP", 35);
    facade.assignRelayPilot("V10");
    VehicleDto vehicle = new VehicleDto();
    vehicle.setVehicleType("TRAILER_32FT");
    // This stub and the one below replace the base's null answers for V10 and T10 only.
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber("V10")).thenReturn(new GenericResponseDto<>(vehicle));
    UserDetailDto primary = new UserDetailDto();
    primary.setName("Primary");
    when(tripClient.getPrimaryPilot("T10")).thenReturn(new GenericResponseDto<>(primary));

    JsonNode pending = get("/relay/pilot/pendingTrip", "pilotId", "RP-1").get("data");
    // The trip id shown to the pilot is the pilot_trip row id prefixed with RIV-.
    assertThat(pending.get("tripId").asText()).isEqualTo("RIV-" + jdbc.queryForObject("select id from pilot_trip", Long.class));
    // origin carries the node's name from the mock, not its code.
    assertThat(pending.get("origin").asText()).isEqualTo("HYD Hub");
    assertThat(pending.get("vehicleType").asText()).isEqualTo("TRAILER_32FT");
    assertThat(pending.get("primaryPilotName").asText()).isEqualTo("Primary");
    assertThat(pending.get("isReturn").asBoolean()).isFalse();
    assertThat(get("/relay/pilot/trip/all", "pilotId", "RP-1").get("data")).hasSize(1);
    // Without a pilotId the call still answers 200, with data as JSON null.
    assertThat(get("/relay/pilot/pendingTrip").get("data").isNull()).isTrue();
    assertThat(get("/relay/pilot/trip/current", "pilotId", "RP-1").at("/data/tripStatus").asText())
        .isEqualTo("PENDING_CONFIRMATION");
  }

  @Test
  void nextStopAndPilotPerVehicle() throws Exception {
    pilot("RP-2", "NGP", "HYD");
    loadTrip("T11", "V11", "HYD-NGP", 35);
    // A second vehicle with no pilot assigned, for the null pilotId case.
    loadTrip("T11B", "V11B", "NGP-BLR", 35);
    facade.assignRelayPilot("V11");

    JsonNode stops = json(POST, "/relay/nextPilotAndStop", "[\"V11\",\"V11B\"]").get("data");

    assertThat(stops).hasSize(2);
    // Answers follow request order: V11 gives its next stop by name with its pilot, and V11B gives
    // the code NGP with a null pilot.
    assertThat(stops.get(0).get("nextStop").asText()).isEqualTo("HYD Hub");
    assertThat(stops.get(0).get("pilotId").asText()).isEqualTo("RP-2");
    assertThat(stops.get(1).get("nextStopCode").asText()).isEqualTo("NGP");
    assertThat(stops.get(1).get("pilotId").isNull()).isTrue();
  }

  @Test
  void supplierInfoComesFromMetadata() throws Exception {
    VehicleDto vehicle = new VehicleDto();
    vehicle.setVehicleType("TRAILER_32FT");
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber("V12")).thenReturn(new GenericResponseDto<>(vehicle));

    assertThat(get("/relay/supplierInfo", "vehicleNumber", "V12").at("/data/vehicleType").asText())
        .isEqualTo("TRAILER_32FT");
    // V13 has no stub, so the null payload yields an error message, still with HTTP 200 as body()
    // requires.
    assertThat(get("/relay/supplierInfo", "vehicleNumber", "V13").get("message").asText())
        .isEqualTo("Invalid vehicle Number");
  }

  @Test
  void bothPilotsRateALeg() throws Exception {
    pilot("RP-2", "NGP", "HYD");
    loadTrip("T13", "V13", "HYD-NGP", 35);
    facade.assignRelayPilot("V13");

    get("/relay/pilot/primary/rating", "tripId", "T13", "sequence", 1, "rating", 5);
    get("/relay/pilot/relay/rating", "pilotTripId",
        jdbc.queryForObject("select id from pilot_trip", Long.class), "rating", 3);

    // The primary rates by trip and sequence and the relay pilot rates by pilot_trip id; both land
    // on the one section row.
    assertThat(jdbc.queryForMap("select rating_by_primary, rating_by_relay from relay_section"))
        .containsEntry("rating_by_primary", 5).containsEntry("rating_by_relay", 3);
  }

  @Test
  void dryRunTakesAnIdlePilotHomeAfterFourHours() throws Exception {
    pilot("RP-2", "NGP", "HYD");
    loadTrip("T14", "V14", "HYD-NGP", 35);
    facade.assignRelayPilot("V14");
    facade.verifyHandshake("RP-2", jdbc.queryForObject("select passphrase from handshake", String.class));
    facade.completeTrip("RP-2");
    // The pilot is moved to BLR and the trip's close is backdated five hours, past the four-hour
    // idle limit.
    jdbc.update("update relay_pilot set current_node = 'BLR'");
    jdbc.update("update pilot_trip set closed_timestamp = ?", DateTime.now().minusHours(5).getMillis());

    body(call(GET, "/schedule/dry-run"));

    // The dry-run leg is a section with no trip_id, from where the pilot stands (BLR) to home
    // (NGP), and it is running at once.
    assertThat(jdbc.queryForMap("select t.status, t.is_dry_run, s.origin_code, s.destination_code"
        + " from pilot_trip t join relay_section s on s.id = t.relay_section_id where s.trip_id is null"))
        .containsAllEntriesOf(Map.of("status", "RUNNING", "is_dry_run", true, "origin_code", "BLR",
            "destination_code", "NGP"));
    assertThat(jdbc.queryForMap("select current_node, in_transit from relay_pilot"))
        .containsEntry("current_node", "NGP").containsEntry("in_transit", true);
  }

  @Test
  void pilotLeavesAreRaisedListedAndRevoked() throws Exception {
    long start = DateTime.now().plusDays(1).getMillis();
    // One day of leave, starting tomorrow.
    json(POST, "/leave/", "{\"pilotId\":\"RP-1\",\"leaveStartTimestamp\":" + start
        + ",\"leaveEndTimestamp\":" + (start + 86_400_000L) + ",\"leaveStatus\":\"APPROVED\"}");

    JsonNode leaves = get("/leave/leave-before", "pilotId", "RP-1", "timestamp", DateTime.now().getMillis());
    assertThat(leaves.get("data")).hasSize(1);
    // Revokes by the id the listing returned.
    body(call(PUT, "/leave/revoke", "leaveId", leaves.at("/data/0/id").asLong()));
    assertThat(jdbc.queryForObject("select leave_status from relay_pilot_leave", String.class))
        .isEqualTo("REVOKED");
  }

  @Test
  void feedbackIsPostedResolvedAndPaged() throws Exception {
    JsonNode posted = json(POST, "/feedback",
        "{\"pilotId\":\"RP-1\",\"tripId\":\"T16\",\"feedback\":\"Brakes weak\"}").get("data");
    assertThat(posted.get("isResolved").asBoolean()).isFalse();
    // Resolves by the feedbackId the post returned.
    body(call(PUT, "/feedback/resolve", "feedbackId", posted.get("feedbackId").asLong()));

    // The page JSON carries totalElements and content; page 0 with size 10 holds the single entry.
    JsonNode page = get("/feedback", "pilotId", "RP-1", "page", 0, "size", 10).get("data");
    assertThat(page.get("totalElements").asLong()).isEqualTo(1);
    assertThat(page.at("/content/0/isResolved").asBoolean()).isTrue();
  }

  @Test
  void eventFailingPastItsRetriesIsStoredAndRetriedOnRequest() throws Exception {
    // retryCount 3 and a section list with no hyphen; the event is expected to fail and be stored
    // in failed_event instead of being retried again.
    kafkaTemplate.send("raas.communication.sink", objectMapper.writeValueAsString(Map.of(
        "eventName", "SUPPLY_TRIP_LOADING", "eventUID", "e-17", "retryCount", 3,
        "payload", "{\"code\":\"T17\",\"relaySections\":\"BLR\",\"vehicleNumber\":\"V17\"}")));
    for (int i = 0; i < 60 && count("select count(*) from failed_event") == 0; i++) {
      Thread.sleep(500);
    }
    assertThat(jdbc.queryForMap("select event_uid, is_active from failed_event"))
        .containsEntry("event_uid", "e-17").containsEntry("is_active", true);
    // The bad payload created no sections.
    assertThat(count("select count(*) from relay_section")).isZero();

    // support mends the stored payload, then asks for the retry
    jdbc.update("update failed_event set payload = ? where event_uid = 'e-17'", objectMapper.writeValueAsString(
        TripLoadingDTO.builder().code("T17").relaySections("BLR-HYD").vehicleNumber("V17").build()));
    get("/failed-event/retry/e-17");

    assertThat(count("select count(*) from relay_section where trip_id = 'T17'")).isEqualTo(1);
    // A successful retry leaves the stored event inactive.
    assertThat(failedEventRepository.findByEventUID("e-17").get().getIsActive()).isFalse();
  }
}
