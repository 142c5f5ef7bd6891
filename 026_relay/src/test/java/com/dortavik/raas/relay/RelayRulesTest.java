/*
 * Drives the relay service through its HTTP endpoints, its facade and direct SQL, and checks the
 * rules by their outcomes: who gets offered or assigned, which requests expire, which breaks are
 * written, and which calls are refused. Each test seeds pilots and trips with the base class
 * helpers. It often uses jdbc to set a timestamp or status right at a rule's edge, then asserts on
 * the reply or on table rows. An error is read from the body's code field, which can differ from
 * the HTTP status.
 */
package com.dortavik.raas.relay;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.raas.communication.dto.order.relay.TripLoadingDTO;
import com.dortavik.raas.relay.service.impl.RelayPilotServiceImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hamcrest.Matchers;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** The rules the pilot search, the requests, the handover and the other jobs rest on. */
class RelayRulesTest extends RelayAppTestBase {

  /**
   * Asserts that the reply's body code is 400 and returns its message, so every error check also
   * fails when the call succeeds.
   */
  private String message(JsonNode reply) {
    assertThat(reply.get("code").asInt()).isEqualTo(400);
    return reply.get("message").asText();
  }

  /**
   * Collects the pilotId of each element of the reply's data array, in reply order; callers
   * compare ignoring order.
   */
  private List<String> pilotIds(JsonNode reply) {
    List<String> ids = new ArrayList<>();
    reply.get("data").forEach(pilot -> ids.add(pilot.get("pilotId").asText()));
    return ids;
  }

  @Test
  void searchKeepsOnlyFreePilotsAtTheOriginAndPrefersOnesAwayFromHome() throws Exception {
    // ETA one hour ahead; RP-4's next availability and RP-5's leave are set relative to it.
    long eta = DateTime.now().plusHours(1).getMillis();
    pilot("RP-1", "HYD", "HYD");
    pilot("RP-2", "NGP", "HYD");
    // RP-3 differs from RP-1 only in its first node, BLR, which is neither end of V1's HYD-NGP
    // leg, and it shows in neither list.
    pilot("RP-3", "BLR", "HYD");
    pilot("RP-4", "HYD", "HYD");
    // RP-4 is free only an hour after the ETA, so it stays in the support list but leaves the
    // possible list.
    jdbc.update("update relay_pilot set next_available_timestamp = ? where pilot_id = 'RP-4'", eta + HOUR);
    pilot("RP-5", "HYD", "HYD");
    // An approved leave that starts an hour after the ETA is enough to drop RP-5 from the possible
    // list, while support still sees it.
    json(POST, "/leave/", "{\"pilotId\":\"RP-5\",\"leaveStartTimestamp\":" + (eta + HOUR)
        + ",\"leaveEndTimestamp\":" + (eta + 30 * HOUR) + ",\"leaveStatus\":\"APPROVED\"}");
    // RP-6 differs from RP-1 only in its second node, NGP rather than the origin HYD, and it shows
    // in neither list.
    pilot("RP-6", "HYD", "NGP");
    pilot("RP-7", "HYD", "HYD");
    loadTrip("TX", "VX", "HYD-BLR", 500);
    // RP-7 is on another vehicle's leg, which keeps it out of both lists.
    facade.assignRelayPilotAndUpdateETA("VX", "RP-7", DateTime.now().plusMinutes(15).getMillis(), false);
    pilot("RP-8", "HYD", "HYD");
    loadTrip("T1", "V1", "HYD-NGP", 500);
    facade.assignRelayPilotAndUpdateETA("V1", "RP-8", DateTime.now().plusMinutes(15).getMillis(), false);
    // RP-8 was assigned V1 and then rejected it; support still lists RP-8, but the possible list
    // does not.
    jdbc.update("update pilot_trip set status = 'REJECTED' where assignee_id = 'RP-8'");
    // Remaining distance 35 with a fresh location time; the other tests use 35 to get a request,
    // while 10 and 100 get none.
    jdbc.update("update vehicle_tracking set remaining_distance = 35, last_location_updated_at = ?"
        + " where vehicle_number = 'V1'", DateTime.now().getMillis());

    // Only RP-1 and RP-2 pass every filter: free at the ETA, not on leave, not on another leg, and
    // not having rejected this vehicle.
    assertThat(pilotIds(get("/relay/possible/pilots/", "vehicle-number", "V1", "eta", eta)))
        .containsExactlyInAnyOrder("RP-1", "RP-2");
    // The support list is looser and keeps busy, on-leave and rejecting pilots, but it still drops
    // RP-3, RP-6 and RP-7.
    assertThat(pilotIds(get("/support/pilots/V1")))
        .containsExactlyInAnyOrder("RP-1", "RP-2", "RP-4", "RP-5", "RP-8");
    facade.assignRelayPilot("V1");
    // Of the two candidates, the automatic assignment schedules RP-2, whose first node NGP is the
    // leg's destination, over RP-1, whose first node is the origin.
    assertThat(tripStatus("RP-2")).isEqualTo("SCHEDULED");
  }

  @Test
  void vehiclesOutsideTheSearchWindowGetNoRequest() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    // RP-1 has the same nodes as a pilot the search test finds eligible, so the empty pilot_trip
    // table after the search comes from the distances 10 and 100 alone.
    loadTrip("T1", "V1", "HYD-NGP", 10);
    loadTrip("T2", "V2", "HYD-NGP", 100);

    get("/schedule/search-pilot");

    assertThat(jdbc.queryForObject("select count(*) from pilot_trip", Integer.class)).isZero();
  }

  @Test
  void manualAssignmentRefusesBadEtaVehiclePilotAndATakenLeg() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    pilot("RP-2", "BLR", "BLR");
    loadTrip("T1", "V1", "HYD-NGP", 500);
    long eta = DateTime.now().plusHours(1).getMillis();

    // An ETA of the current instant is refused.
    assertThat(message(get("/relay/possible/pilots/", "vehicle-number", "V1", "eta",
        DateTime.now().getMillis()))).isEqualTo("Invalid ETA");
    assertThat(message(get("/relay/possible/pilots/", "vehicle-number", "V9", "eta", eta)))
        .isEqualTo("Invalid vehicle number");
    // RP-2 has BLR for both nodes, off V1's HYD-NGP leg, and is refused.
    assertThat(message(body(call(POST, "/relay/assign/pilot/", "vehicle-number", "V1", "pilotId",
        "RP-2", "eta", eta)))).isEqualTo("Pilot is not valid for given vehicle trip");
    // This assignment of RP-1 succeeds, so RP-3, added next with the same nodes, is refused only
    // because the leg is taken.
    body(call(POST, "/relay/assign/pilot/", "vehicle-number", "V1", "pilotId", "RP-1", "eta", eta));
    pilot("RP-3", "HYD", "HYD");
    assertThat(message(body(call(POST, "/relay/assign/pilot/", "vehicle-number", "V1", "pilotId",
        "RP-3", "eta", eta)))).isEqualTo("Trip already assigned to another pilot");
  }

  @Test
  void requestsTimeOutAfterThirtyMinutesOrFiveWhenDelegated() throws Exception {
    pilot("RP-1", "HYD", "HYD");
    pilot("RP-2", "HYD", "NGP");
    pilot("RP-3", "HYD", "HYD");
    loadTrip("T1", "V1", "HYD-NGP", 35);
    loadTrip("T2", "V2", "NGP-HYD", 500);
    facade.assignRelayPilotAndUpdateETA("V2", "RP-2", DateTime.now().plusMinutes(15).getMillis(), false);
    // RP-2 is put on V2 and then delegates to RP-3, so RP-3's pending request is a delegated one.
    body(call(POST, "/relay/pilot/trip/delegateTo", "pilotId", "RP-2", "delegatedPilotId", "RP-3"));
    facade.assignRelayPilot("V1");
    long sixMinutesAgo = DateTime.now().minusMinutes(6).getMillis();
    // Six minutes lies between the two limits: past five for the delegated request, under thirty
    // for RP-1's direct one.
    jdbc.update("update pilot_trip set created_timestamp = ? where status = 'PENDING_CONFIRMATION'", sixMinutesAgo);

    facade.expireTripRequests();
    assertThat(tripStatus("RP-1")).isEqualTo("PENDING_CONFIRMATION");
    assertThat(tripStatus("RP-3")).isEqualTo("TIMEOUT");
    // 31 minutes puts RP-1's request just past the thirty-minute limit.
    jdbc.update("update pilot_trip set created_timestamp = ? where assignee_id = 'RP-1'",
        DateTime.now().minusMinutes(31).getMillis());
    facade.expireTripRequests();

    assertThat(tripStatus("RP-1")).isEqualTo("TIMEOUT");
    // The timeout break goes to RP-1 and to RP-2, the pilot who delegated, and not to RP-3, whose
    // request lapsed.
    assertThat(jdbc.queryForList("select pilot_id from relay_pilot_break where break_type = 'Timeout Trip'",
        String.class)).containsExactlyInAnyOrder("RP-1", "RP-2");
    // A timeout also pushes RP-1's next availability more than seven hours out.
    assertThat(pilotRepository.findByPilotId("RP-1").get().getNextAvailableTimestamp())
        .isGreaterThan(DateTime.now().plusHours(7).getMillis());
  }

  @Test
  void aDelegatedTripCannotBeDelegatedAgainAndAnswersNeedATrip() throws Exception {
    pilot("RP-1", "NGP", "HYD");
    pilot("RP-2", "NGP", "HYD");
    pilot("RP-3", "NGP", "HYD");
    loadTrip("T1", "V1", "HYD-NGP", 35);
    // Assigned with the last flag true and an ETA one hour ahead, then delegated to RP-2, who
    // accepts.
    facade.assignRelayPilotAndUpdateETA("V1", "RP-1", DateTime.now().plusHours(1).getMillis(), true);
    body(call(POST, "/relay/pilot/trip/delegateTo", "pilotId", "RP-1", "delegatedPilotId", "RP-2"));
    get("/relay/accept", "pilotId", "RP-2");

    // A trip that came by delegation cannot be handed on again.
    assertThat(message(body(call(POST, "/relay/pilot/trip/delegateTo", "pilotId", "RP-2",
        "delegatedPilotId", "RP-3")))).isEqualTo("Trip already delegated");
    // RP-3 never received the trip, so there is nothing for it to accept.
    assertThat(message(get("/relay/accept", "pilotId", "RP-3"))).isEqualTo("Could not find active pilot trip");
    // RP-2 has accepted, but no handshake has run, and completing still finds no active trip.
    assertThat(message(get("/relay/complete", "pilotId", "RP-2"))).isEqualTo("Could not find active pilot trip");
  }

  @Test
  void handoverNeedsTheExactKeyAndAHomeArrivalStartsARest() throws Exception {
    pilot("RP-1", "NGP", "HYD");
    loadTrip("T1", "V1", "HYD-NGP", 35);
    facade.assignRelayPilot("V1");
    // The passphrase is read straight from the table; it is numeric, since the next call parses
    // it.
    String key = jdbc.queryForObject("select passphrase from handshake", String.class);

    // Any other number, here the key plus one, is refused and leaves the trip SCHEDULED.
    assertThat(message(get("/relay/pilot/trip/verifyHandShake", "pilotId", "RP-1", "key",
        Integer.parseInt(key) + 1))).isEqualTo("Invalid key. Handshake not completed");
    assertThat(tripStatus("RP-1")).isEqualTo("SCHEDULED");
    get("/relay/pilot/trip/verifyHandShake", "pilotId", "RP-1", "key", key);

    assertThat(tripStatus("RP-1")).isEqualTo("RUNNING");
    // queryForMap demands exactly one row, so the handshake writes the single Resting Time break
    // and no other break.
    assertThat(jdbc.queryForMap("select pilot_id, break_type from relay_pilot_break"))
        .isEqualTo(Map.of("pilot_id", "RP-1", "break_type", "Resting Time"));
    // The rest pushes RP-1's next availability beyond eight hours.
    assertThat(pilotRepository.findByPilotId("RP-1").get().getNextAvailableTimestamp())
        .isGreaterThan(DateTime.now().plusHours(8).getMillis());
  }

  @Test
  void missingALegUnreportedCostsTheScheduledPilotABreak() throws Exception {
    pilot("RP-1", "NGP", "HYD");
    // Two sections, so marking the first one missed leaves a second for the vehicle to move on to.
    loadTrip("T1", "V1", "HYD-NGP,NGP-BLR", 35);
    facade.assignRelayPilot("V1");

    get("/relay/mark-relay-section-missed", "originNode", "HYD", "tripId", "T1");

    assertThat(tripStatus("RP-1")).isEqualTo("MISSED");
    assertThat(jdbc.queryForObject("select break_type from relay_pilot_break where pilot_id = 'RP-1'",
        String.class)).isEqualTo("Missed Trip");
    // The vehicle's upcoming section moves to the one starting at NGP.
    assertThat(jdbc.queryForObject("select s.origin_code from vehicle_tracking t join relay_section s"
        + " on s.id = t.upcoming_relay_section_id", String.class)).isEqualTo("NGP");
  }

  @Test
  void locationUpdatesOutOfOrderOrFromTheFutureAreIgnored() throws Exception {
    loadTrip("T1", "V1", "BLR-HYD", 500);
    // The row's current location time; the second update sends one millisecond before it.
    long last = jdbc.queryForObject("select last_location_updated_at from vehicle_tracking", Long.class);

    // A timestamp five minutes ahead lies in the future and is dropped.
    body(call(PUT, "/relay/vehicle-location", "vehicleNumber", "V1", "latitude", 13.2, "longitude",
        77.7, "timestamp", DateTime.now().plusMinutes(5).getMillis()));
    body(call(PUT, "/relay/vehicle-location", "vehicleNumber", "V1", "latitude", 13.2, "longitude",
        77.7, "timestamp", last - 1));

    // Neither update applied: latitude is still null and the distance is still the 500 it was
    // loaded with.
    assertThat(jdbc.queryForMap("select latitude, remaining_distance from vehicle_tracking"))
        .containsEntry("latitude", null).containsEntry("remaining_distance", 500.0);
  }

  @Test
  void aDryRunWaitsFourHoursAfterTheLastLegAndNeedsAPilot() throws Exception {
    pilot("RP-1", "NGP", "HYD");
    loadTrip("T1", "V1", "HYD-BLR", 35);
    // Rewrites every pilot's home_node to BLR, the leg's destination; only RP-1 exists here.
    jdbc.update("update relay_pilot set home_node = 'BLR'");
    facade.assignRelayPilot("V1");
    facade.verifyHandshake("RP-1", jdbc.queryForObject("select passphrase from handshake", String.class));
    // Assign, hand over with the stored passphrase and complete, which leaves one closed trip.
    facade.completeTrip("RP-1");
    String dryRun = "{\"pilotId\":\"RP-1\",\"homeNode\":\"NGP\",\"currentNode\":\"BLR\"}";

    json(POST, "/support/create-dry-run", dryRun);
    // Right after closing, no dry run is created, and the count stays at the one completed trip.
    assertThat(jdbc.queryForObject("select count(*) from pilot_trip", Integer.class)).isEqualTo(1);
    // Moving the closing five hours back lets the next request add exactly one dry-run trip.
    jdbc.update("update pilot_trip set closed_timestamp = ?", DateTime.now().minusHours(5).getMillis());
    json(POST, "/support/create-dry-run", dryRun);
    assertThat(jdbc.queryForObject("select count(*) from pilot_trip where is_dry_run", Integer.class)).isEqualTo(1);

    // Here the refusal is an HTTP 400 whose message names the failed field.
    mvc.perform(call(POST, "/support/create-dry-run").contentType(MediaType.APPLICATION_JSON)
        .content("{\"homeNode\":\"NGP\",\"currentNode\":\"BLR\"}")).andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.message").value("Pilot Id: must not be null"));
  }

  @Test
  void leavesMustLieAheadInOrderAndOnlyFutureOnesAreRevoked() throws Exception {
    long now = DateTime.now().getMillis();
    // A leave that started an hour ago is refused, even though it ends in the future.
    assertThat(message(json(POST, "/leave/", "{\"pilotId\":\"RP-1\",\"leaveStartTimestamp\":"
        + (now - HOUR) + ",\"leaveEndTimestamp\":" + (now + HOUR) + "}"))).isEqualTo("Cannot raise leave for past days");
    assertThat(message(json(POST, "/leave/", "{\"pilotId\":\"RP-1\",\"leaveStartTimestamp\":"
        + (now + 2 * HOUR) + ",\"leaveEndTimestamp\":" + (now + HOUR) + "}")))
        .isEqualTo("Leave start after leave end not allowed");
    // Inserted directly, since the endpoint refuses a leave that has already started.
    jdbc.update("insert into relay_pilot_leave (pilot_id, leave_start_timestamp, leave_end_timestamp,"
        + " leave_status, is_active) values ('RP-1', ?, ?, 'APPROVED', true)", now - HOUR, now + HOUR);

    // A leave that is running, begun an hour ago, counts as past and cannot be revoked.
    assertThat(message(body(call(PUT, "/leave/revoke", "leaveId",
        jdbc.queryForObject("select id from relay_pilot_leave", Long.class))))).isEqualTo("Cannot revoke past leave");
  }

  @Test
  void upsertChecksPhoneAndHomeNodeAndEveryCallNeedsTheServiceKey() throws Exception {
    // A bad phone and a missing homeNode are both reported, joined in one message.
    mvc.perform(call(POST, "/support/upsert-pilot").contentType(MediaType.APPLICATION_JSON)
        .content("{\"content\":[{\"pilotId\":\"RP-1\",\"phone\":\"98-76\"}]}"))
        .andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.message").value(Matchers.allOf(
            Matchers.containsString("Phone: Invalid format"),
            Matchers.containsString("Home Node: must not be blank"))));
    // Without Service-key the HTTP status is still 200; the refusal is the body code 401.
    mvc.perform(MockMvcRequestBuilders.get("/relay/pilot/phoneNumber").param("phoneNumber", "1")).andExpect(status().isOk())
        .andExpect(jsonPath("$.code").value(401));
    mvc.perform(MockMvcRequestBuilders.get("/relay/pilot/phoneNumber").param("phoneNumber", "1").header("Service-key", "x"))
        .andExpect(jsonPath("$.code").value(401));
  }

  @Test
  void aPilotWithoutPictureGetsThePlaceholder() throws Exception {
    pilot("RP-1", "HYD", "HYD");

    // RP-1, as created here, reads back with BLANK_PERSON_IMG as its image.
    assertThat(get("/relay/pilot/phoneNumber", "phoneNumber", "987651").at("/data/image").asText())
        .isEqualTo(RelayPilotServiceImpl.BLANK_PERSON_IMG);
    // A number that matches no pilot gives null data.
    assertThat(get("/relay/pilot/phoneNumber", "phoneNumber", "1").get("data").isNull()).isTrue();
  }

  @Test
  void aTripLoadedTwiceKeepsItsFirstSections() throws Exception {
    loadTrip("T1", "V1", "BLR-HYD", 500);
    // Same trip code T1, with another vehicle and other sections.
    facade.createRelaySection(TripLoadingDTO.builder().code("T1").vehicleNumber("V2")
        .relaySections("HYD-NGP,NGP-BLR").build());

    // The second load changes nothing: the single BLR section and the single V1 tracking row
    // remain.
    assertThat(jdbc.queryForList("select origin_code from relay_section", String.class)).containsExactly("BLR");
    assertThat(jdbc.queryForList("select vehicle_number from vehicle_tracking", String.class)).containsExactly("V1");
  }
}
