/*
 * Exercises each job of the matching service through the running application: Kafka events
 * published to the sink topic, the demand and supply client libraries pointed at the server's own
 * port, HTTP endpoints reached via call, and the repositories read afterwards. Rows are seeded and
 * asynchronous consumers awaited with helpers inherited from MatchingTestSupport, while
 * FakeServices answers for the outside services.
 */
package com.dortavik.raas.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortavik.raas.communication.entity.mysql.FailedEvent;
import com.dortavik.raas.matching.client.service.DemandMatchingService;
import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.OrderMatchResponseDto;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpMethod;

/** One test a job, each through the running application as a caller reaches it. */
class MatchingJobsTest extends MatchingTestSupport {

  /**
   * The random port the application listens on; the clients are registered against it so their
   * requests make real HTTP calls to this same application.
   */
  @LocalServerPort int port;
  @Autowired DemandMatchingService demandClient;
  @Autowired SupplyMatchingService supplyClient;

  /**
   * Returns null when there is no active row, so the await conditions can wait for the row to
   * appear.
   */
  private OrderMatching stored(String id) {
    return orders.findByOrderBookingIdAndIsActiveIsTrue(id).orElse(null);
  }

  @Test
  void takesInOrdersFromKafkaAndFromTheDemandClient() throws Exception {
    // Kafka intake is asynchronous, so each published event is followed by an await before any
    // assertion.
    publish("ORDER_MATCHING_CREATION", "create-1", Map.of("orderBookingId", "OB-K1",
        "sourceConsignorAddressId", 11, "destinationConsignorAddressId", 22,
        "loadingTime", hoursFromNow(9), "sourceConsignorLaneCode", "BLR",
        "destinationConsignorLaneCode", "DEL", "vehicleTypeId", 1));
    await(() -> stored("OB-K1") != null);
    assertEquals(OrderMatchingStatus.PENDING_MATCH, stored("OB-K1").getStatus());
    assertEquals("BLR", stored("OB-K1").getSourceLaneCode());

    // This base URL ends in a slash and the one registered in the cancel test does not; both must
    // reach the endpoints.
    demandClient.registerWebServiceUrl("http://127.0.0.1:" + port + "/", KEY);
    DemandOrderRequestDto request = new DemandOrderRequestDto("OB-H1", 11, 22, hoursFromNow(9),
        "BLR", "DEL", 1);
    List<OrderMatchResponseDto> reply = demandClient.saveDemandOrder(List.of(request));
    assertEquals("OB-H1", reply.get(0).getOrderBookingId());
    assertEquals(MatchingStatusEnum.PENDING_MATCH, reply.get(0).getMatchingStatusEnum());
    assertEquals(22, stored("OB-H1").getDestinationConsignorAddressId());
    // Saving the same booking id a second time is refused, and the client surfaces the refusal as
    // a RuntimeException.
    assertThrows(RuntimeException.class, () -> demandClient.saveDemandOrder(List.of(request)));
  }

  @Test
  void cancelsOrdersFromKafkaAndFromTheDemandClient() throws Exception {
    order("OB-C1", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_CONFIRMATION);
    proposal("OB-C1", "KA01C1", hoursFromNow(6));
    publish("ORDER_MATCHING_CANCEL", "cancel-1", Map.of("payload", "OB-C1"));
    await(() -> stored("OB-C1").getStatus() == OrderMatchingStatus.CANCELLED);
    // Cancelling the order also cancels its pending proposal.
    assertEquals(VehicleMatchingStatus.CANCELLED, proposals.findAll().get(0).getStatus());

    order("OB-C2", 11, hoursFromNow(9), OrderMatchingStatus.VEHICLE_CONFIRMED);
    demandClient.registerWebServiceUrl("http://127.0.0.1:" + port, KEY);
    OrderMatchResponseDto reply = demandClient.cancelDemandOrder("OB-C2");
    assertEquals(MatchingStatusEnum.REQUEST_CANCELLED, reply.getMatchingStatusEnum());
    assertEquals(OrderMatchingStatus.CANCELLED, stored("OB-C2").getStatus());
    // An unknown booking id makes the client throw instead of returning a reply.
    assertThrows(RuntimeException.class, () -> demandClient.cancelDemandOrder("OB-UNKNOWN"));
  }

  @Test
  void matchingPassProposesTheNearestVehicleOfTheOrdersBodyType() {
    // Worked case, with the source at 12.97,77.59: KA01FAR is 1 degree of latitude away (about 111
    // km), KA01NEAR 0.1 degree (about 11 km), and KA01BOX, the closest at 0.01 degree of
    // longitude, has another body type, so KA01NEAR must win.
    FakeServices.ADDRESSES.put(11, new double[] {12.97, 77.59});
    order("OB-M1", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_MATCH);
    vehicle("KA01FAR", "OPEN", 13.97, 77.59);
    vehicle("KA01NEAR", "OPEN", 13.07, 77.59);
    vehicle("KA01BOX", "CONTAINER", 12.97, 77.60);

    // The trigger runs a full pass before replying, so the rows can be checked right away.
    assertTrue(call(HttpMethod.PUT, "/trigger/scheduler", null).get("data").asBoolean());

    assertEquals(OrderMatchingStatus.PENDING_CONFIRMATION, stored("OB-M1").getStatus());
    VehicleMatching proposal = proposals.findAll().get(0);
    assertEquals("KA01NEAR", proposal.getVehicleNumber());
    assertEquals("owner-KA01NEAR", proposal.getSupplierId());
    assertEquals(VehicleMatchingStatus.PENDING, proposal.getStatus());
    // Expiry is within a minute of six hours ahead, three hours before the nine-hour loading time.
    assertTrue(Math.abs(proposal.getExpiryTimestamp() - hoursFromNow(6)) < 60_000);
  }

  @Test
  void supplierAcceptsAProposalThroughTheSupplyClient() throws Exception {
    order("OB-F1", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_CONFIRMATION);
    vehicle("KA01F1", "OPEN", 12.9, 77.5);
    proposal("OB-F1", "KA01F1", hoursFromNow(6));
    supplyClient.registerWebServiceUrl("http://127.0.0.1:" + port, KEY);

    // An accepted feedback confirms the order, accepts the proposal and binds the vehicle to the
    // order as VEHICLE_ASSIGNED.
    assertTrue(supplyClient.matchingFeedback(MatchingFeedbackDto.builder()
        .orderBookingId("OB-F1").vehicleNumber("KA01F1").isAccepted(true).build()).getData());

    assertEquals(OrderMatchingStatus.VEHICLE_CONFIRMED, stored("OB-F1").getStatus());
    assertEquals(VehicleMatchingStatus.ACCEPTED, proposals.findAll().get(0).getStatus());
    Vehicle vehicle = vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01F1").get();
    assertEquals("OB-F1", vehicle.getOrderBookingId());
    assertEquals(TripStatus.VEHICLE_ASSIGNED, vehicle.getTripStatus());
  }

  @Test
  void readsProposalsByOrderAndBySupplier() {
    proposal("OB-R1", "KA01R1", hoursFromNow(6));
    // The second proposal is moved to ACCEPTED so that the status filter below has something to
    // exclude.
    VehicleMatching accepted = proposal("OB-R2", "KA01R2", hoursFromNow(6));
    accepted.setStatus(VehicleMatchingStatus.ACCEPTED);
    proposals.save(accepted);

    assertEquals("KA01R1", call(HttpMethod.GET, "/matching/order/OB-R1", null)
        .get("data").get("vehicleNumber").asText());
    // An order with no proposal returns null data rather than an error.
    assertTrue(call(HttpMethod.GET, "/matching/order/OB-NONE", null).get("data").isNull());
    JsonNode pending = call(HttpMethod.GET,
        "/matching/pending?supplierId=owner-KA01R1&status=PENDING&page=0&size=10", null).get("data");
    assertEquals(1, pending.get("totalElements").asInt());
    assertEquals("OB-R1", pending.get("content").get(0).get("orderBookingId").asText());
    JsonNode byVehicle = call(HttpMethod.GET,
        "/matching/pending/KA01R2?supplierId=owner-KA01R2&page=0&size=10", null).get("data");
    assertEquals("ACCEPTED", byVehicle.get("content").get(0).get("vehicleMatchingStatus").asText());
    // With status=PENDING the accepted proposal is excluded and the count is 0; without a status
    // filter it was listed.
    assertEquals(0, call(HttpMethod.GET,
        "/matching/pending/KA01R2?supplierId=owner-KA01R2&status=PENDING&page=0&size=10", null)
        .get("data").get("totalElements").asInt());
  }

  @Test
  void setsAVehicleOfflineAndOnline() {
    vehicle("KA01S1", "OPEN", 12.9, 77.5);
    call(HttpMethod.PUT, "/vehicle/status?vehicleNumber=KA01S1&online=false", null);
    assertFalse(vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01S1").get().getIsOnline());
    // A status call for an unknown vehicle creates the vehicle row, and the row holds the status
    // sent.
    call(HttpMethod.PUT, "/vehicle/status?vehicleNumber=KA01S2&online=false", null);
    assertFalse(vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01S2").get().getIsOnline());
  }

  @Test
  void onboardedVehicleComesOnline() throws Exception {
    // An onboarded vehicle starts online with trip status COMPLETE, free for matching.
    publish("VEHICLE_ONBOARDED", "onboard-1", Map.of("payload", "KA01NEW"));
    await(() -> vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01NEW").isPresent());
    Vehicle vehicle = vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01NEW").get();
    assertTrue(vehicle.getIsOnline());
    assertEquals(TripStatus.COMPLETE, vehicle.getTripStatus());
  }

  @Test
  void tripStatusUpdateMovesTheVehicle() throws Exception {
    vehicle("KA01T1", "OPEN", 12.9, 77.5);
    publish("SUPPLY_TRIP_STATUS_UPDATE", "trip-1", Map.of("orderBookingId", "OB-T1",
        "vehicleNumber", "KA01T1", "tripStatus", "UNLOADING_START", "destinationAddressId", 22));
    await(() -> vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01T1").get().getTripStatus()
        == TripStatus.UNLOADING_START);
    Vehicle vehicle = vehicles.findByVehicleNumberAndIsActiveIsTrue("KA01T1").get();
    assertEquals(1700000000000L, vehicle.getStatusTimestamp());
    assertEquals(22, vehicle.getDestinationAddressId());
  }

  @Test
  void storesAndReadsTuningParameters() {
    // SPEED_FACTOR reads 35 without being set in this test.
    assertEquals("35", call(HttpMethod.GET, "/dynamic-property?key=SPEED_FACTOR", null)
        .get("data").asText());
    call(HttpMethod.POST, "/dynamic-property?key=LOADING_BUFFER_HOURS&value=3", null);
    assertEquals("3", call(HttpMethod.GET, "/dynamic-property?key=LOADING_BUFFER_HOURS", null)
        .get("data").asText());
    // Puts LOADING_BUFFER_HOURS back to 1 so later tests in the shared context run with that
    // value.
    call(HttpMethod.POST, "/dynamic-property?key=LOADING_BUFFER_HOURS&value=1", null);
  }

  @Test
  void clearsTheAddressCache() {
    FakeServices.ADDRESSES.put(31, new double[] {10.0, 70.0});
    // The first read caches 10.0; the changed fake isn't seen until /cache/clear empties the
    // cache.
    assertEquals(10.0, cacheFactory.getAddressById(31).getLatitude());
    FakeServices.ADDRESSES.put(31, new double[] {20.0, 70.0});
    assertEquals(10.0, cacheFactory.getAddressById(31).getLatitude());
    assertTrue(call(HttpMethod.GET, "/cache/clear", null).get("data").asBoolean());
    assertEquals(20.0, cacheFactory.getAddressById(31).getLatitude());
  }

  @Test
  void failingEventIsReplayedThenStoredAndRetriedByHand() throws Exception {
    // No order OB-LATE exists yet, so the cancel fails on consumption and on every replay until it
    // is stored with a retry count of 2.
    publish("ORDER_MATCHING_CANCEL", "cancel-late", Map.of("payload", "OB-LATE"));
    await(() -> failedEvents.findByEventUID("cancel-late").isPresent());
    FailedEvent failed = failedEvents.findByEventUID("cancel-late").get();
    assertEquals(2, failed.getRetryCount());
    assertEquals(SINK, failed.getOriginalTopic());

    // Creating the order before the hand retry lets the handler succeed, which cancels the order
    // and marks the failed row inactive.
    order("OB-LATE", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_MATCH);
    call(HttpMethod.GET, "/failed-event/retry/cancel-late", null);
    assertEquals(OrderMatchingStatus.CANCELLED, stored("OB-LATE").getStatus());
    assertFalse(failedEvents.findByEventUID("cancel-late").get().getIsActive());
  }
}
