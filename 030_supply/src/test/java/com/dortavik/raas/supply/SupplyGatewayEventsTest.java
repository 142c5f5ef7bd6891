/*
 * Integration tests, on the context SupplyTestBase builds, for the gateway routes, SSO onboarding
 * over HTTP and Kafka, the two schedulers and hand-built matching and vehicle clients. Results are
 * read from what the local HTTP double recorded (SSO_USERS, ROUTED, PATHS) and from MariaDB, so
 * tests compare list sizes before and after a call instead of absolute counts.
 */
package com.dortavik.raas.supply;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dortavik.raas.matching.client.service.impl.SupplyMatchingServiceImpl;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.metadata.client.service.impl.VehicleClientImpl;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.supply.entity.mysql.truck.TruckMappingRequest;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import com.dortavik.raas.supply.repository.TruckMappingRequestMySQLRepository;
import com.dortavik.raas.supply.scheduler.Scheduler;
import com.fasterxml.jackson.databind.JsonNode;
import com.telrenor.athena.base.service.TransportService;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.kafka.core.KafkaTemplate;

/** The gateway, the onboarding of SSO users (HTTP and Kafka), the schedulers and the clients. */
class SupplyGatewayEventsTest extends SupplyTestBase {

  @Autowired private KafkaTemplate<String, String> kafkaTemplate;
  @Autowired private TruckMappingRequestMySQLRepository truckMappingRequestRepository;
  @Autowired private Scheduler scheduler;
  @Autowired private TransportService transportService;
  @Autowired private HeaderUtils headerUtils;

  /**
   * True once the SSO double has received a /user body with this contactNumber, whatever it
   * answered.
   */
  private static boolean ssoUserCreated(String phone) {
    return SSO_USERS.stream().anyMatch(u -> phone.equals(u.path("contactNumber").asText()));
  }

  @Test
  void ssoLoginForOnboardedUser() throws Exception {
    String body = "{\"name\":\"Sita Devi\",\"phone\":\"9123400001\"}";
    JsonNode created = call(signedIn(post("/support/sso/onboard"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content(body));
    assertThat(created.path("data").asBoolean()).isTrue();
    JsonNode user = SSO_USERS.get(SSO_USERS.size() - 1);
    assertThat(user.path("ou").asText()).isEqualTo("external-clients");
    assertThat(user.path("firstName").asText()).isEqualTo("Sita Devi");
    // A second onboarding of the same phone gets the double's already-exists FAILURE, yet the
    // endpoint still reports true.
    assertThat(call(signedIn(post("/support/sso/onboard"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content(body)).path("data").asBoolean()).isTrue();
    // A phone starting with 0 makes the double answer FAILURE with LDAP down, and the endpoint
    // builds its message from the phone and that error.
    JsonNode failed = call(signedIn(post("/support/sso/onboard"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"X\",\"phone\":\"0123\"}"));
    assertThat(failed.path("message").asText()).isEqualTo("Failed to create user 0123 message LDAP down");
  }

  @Test
  void userOnboardedEventCreatesSsoLogin() throws Exception {
    // The payload is itself a JSON string inside the event, hence the doubly escaped quotes; the
    // listener runs on its own thread.
    kafkaTemplate.send("raas.communication.sink", "{\"eventName\":\"USER_ONBOARDED\",\"eventUID\":\"e1\","
        + "\"payload\":\"{\\\"name\\\":\\\"Kiran\\\",\\\"phone\\\":\\\"9123400002\\\"}\"}");
    // Polls at most 300 times 100 ms, about 30 s, for the listener to reach the double.
    for (int i = 0; i < 300 && !ssoUserCreated("9123400002"); i++) {
      Thread.sleep(100);
    }
    assertThat(ssoUserCreated("9123400002")).isTrue();
  }

  @Test
  void gatewayForwardsSignedInRequestsWithServiceKeyAndContext() throws Exception {
    JsonNode reply = call(signedIn(get("/trip-management/view/5"), "owner-token"));
    assertThat(reply.path("data").asText()).isEqualTo("/trip/view/5");
    Map<String, List<String>> headers = ROUTED.get(ROUTED.size() - 1);
    // The gateway adds KEY, the value the Ssm store returns for every parameter, and drops the
    // caller's bearer token.
    assertThat(headers.get("Service-key")).containsExactly(KEY);
    assertThat(headers).doesNotContainKey("Authorization");
    // Context is a signed JWT carrying the caller's mobile and role, verified here with a key
    // built from KEY.
    Claims context = Jwts.parser().setSigningKey("00000000000000000000" + KEY)
        .parseClaimsJws(headers.get("Context").get(0)).getBody();
    assertThat(context.get("mobile")).isEqualTo(OWNER);
    assertThat(context.get("role")).isEqualTo("OWNER");

    int routed = ROUTED.size();
    assertThat(mockMvc.perform(get("/trip-management/view/5")).andReturn().getResponse().getStatus())
        .isEqualTo(401);
    // The /other route points at port 9 on localhost; the test expects that forward to end in 500,
    // and neither failing call adds to ROUTED.
    assertThat(mockMvc.perform(signedIn(get("/other/x"), "owner-token")).andReturn().getResponse()
        .getStatus()).isEqualTo(500);
    assertThat(ROUTED).hasSize(routed);
  }

  /**
   * Saves a request for OWNER with placement time 0 and order id "O-" plus the truck, so only
   * feedback and expiry vary between rows.
   */
  private TruckMappingRequest request(String truck, VehicleFeedbackEnum feedback, long expiresAt) {
    return truckMappingRequestRepository.save(TruckMappingRequest.builder().truckNumber(truck)
        .orderId("O-" + truck).supplierId(OWNER).requestPlacementTime(0L).feedback(feedback)
        .feedbackExpirationTime(expiresAt).build());
  }

  @Test
  void schedulersExpireLateRequestsAndSwitchTrucksBackOn() throws Exception {
    // The schedulers scan the whole table, so rows left by other tests would add calls.
    truckMappingRequestRepository.deleteAll();
    long now = System.currentTimeMillis();
    // Expired one second ago, still an hour to go, and already rejected: the three cases the
    // schedulers tell apart.
    TruckMappingRequest late = request("KA10LATE", VehicleFeedbackEnum.PENDING, now - 1000);
    TruckMappingRequest waiting = request("KA10WAIT", VehicleFeedbackEnum.PENDING, now + 3600000);
    TruckMappingRequest rejected = request("KA10REJ", VehicleFeedbackEnum.REJECTED, now);
    when(supplyMatchingService.matchingFeedback(argThat(f -> true))).thenReturn(ok(true));
    when(vehicleClient.updateVehicleStatus(argThat(v -> true), eq(VehicleStatus.ONLINE))).thenReturn(ok(null));

    // Both crons are set to "-" in SupplyTestBase, which disables Spring scheduling, so the jobs
    // run only when called here; only the overdue PENDING request is reported as REQUEST_EXPIRED
    // and stored as EXPIRED.
    scheduler.fetchFeedbackAwaitingVehicleRequestAndReject();
    verify(supplyMatchingService).matchingFeedback(argThat(f -> "KA10LATE".equals(f.getVehicleNumber())
        && f.getMatchingStatusEnum() == MatchingStatusEnum.REQUEST_EXPIRED));
    verify(supplyMatchingService, never()).matchingFeedback(argThat(f -> "KA10WAIT".equals(f.getVehicleNumber())));
    assertThat(truckMappingRequestRepository.findById(late.getId()).get().getFeedback())
        .isEqualTo(VehicleFeedbackEnum.EXPIRED);

    // Switches back ONLINE the trucks of the EXPIRED and REJECTED requests, exactly two calls, and
    // deactivates those rows while the waiting request stays active.
    scheduler.activateVehicle();
    verify(vehicleClient).updateVehicleStatus("KA10LATE", VehicleStatus.ONLINE);
    verify(vehicleClient).updateVehicleStatus("KA10REJ", VehicleStatus.ONLINE);
    verify(vehicleClient, times(2)).updateVehicleStatus(argThat(v -> true), eq(VehicleStatus.ONLINE));
    assertThat(truckMappingRequestRepository.findById(rejected.getId()).get().getIsActive()).isFalse();
    assertThat(truckMappingRequestRepository.findById(waiting.getId()).get().getIsActive()).isTrue();
  }

  @Test
  void matchingAndVehicleClientsReachTheirServices() throws Exception {
    // Built by hand instead of using the mock bean, so the real client sends HTTP to the double's
    // /trip context with KEY; three calls leave three recorded requests from index routed onward.
    SupplyMatchingServiceImpl matching = new SupplyMatchingServiceImpl(transportService, headerUtils);
    matching.registerWebServiceUrl(url() + "/trip/matching-service/", KEY);
    int routed = ROUTED.size();
    assertThat(matching.getLatestMatchingByOrder("O7").getCode()).isZero();
    assertThat(matching.getPendingMatchingBySupplier(OWNER, 1, 5).getCode()).isZero();
    VehicleClientImpl vehicles = new VehicleClientImpl(transportService, headerUtils);
    vehicles.registerWebServiceUrl(url() + "/trip/metadata", KEY);
    vehicles.updateVehicleStatus("KA10REJ", VehicleStatus.ONLINE);
    assertThat(ROUTED).hasSize(routed + 3);
    assertThat(ROUTED.get(routed).get("Service-key")).containsExactly(KEY);
    assertThat(PATHS.get(routed)).isEqualTo("/trip/matching-service/matching/order/O7");
    assertThat(PATHS.get(routed + 1)).startsWith("/trip/matching-service/matching/pending?")
        .contains("supplierId=" + OWNER, "page=1", "size=5");
    assertThat(PATHS.get(routed + 2)).startsWith("/trip/metadata/vehicle/status?")
        .contains("vehicleNumber=KA10REJ", "status=ONLINE");
  }
}
