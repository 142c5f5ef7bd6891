/*
 * Fixes the rules of the matching pass and of supplier feedback by seeding rows, triggering a pass
 * or posting feedback over HTTP, and checking the resulting statuses and messages. Refusals come
 * back as a code of 400 with a message in the reply body, which the tests read like any other
 * reply.
 */
package com.dortavik.raas.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** The rules the matching pass and the supplier feedback rest on. */
class MatchingRulesTest extends MatchingTestSupport {

  /**
   * get() throws when there is no active row, so this is only for orders the test seeded.
   */
  private OrderMatchingStatus status(String id) {
    return orders.findByOrderBookingIdAndIsActiveIsTrue(id).get().getStatus();
  }

  /**
   * Posts straight to the endpoint, so the refusal replies can be read from the body.
   */
  private JsonNode feedback(Map<String, Object> body) {
    return call(HttpMethod.POST, "/matching/feedback", body);
  }

  @Test
  void passMatchesOnlyOrdersInsideTheLoadingWindowAndFailsStaleOnes() {
    FakeServices.ADDRESSES.put(11, new double[] {12.97, 77.59});
    vehicle("KA02NEAR", "OPEN", 13.0, 77.59);
    // Worked window: the order due 7 hours ago is marked FULFILMENT_FAILED, the ones due in 2 and
    // 13 hours stay PENDING_MATCH with no proposal even though a vehicle sits nearby, while the
    // jobs test matches one due in 9 hours.
    order("OB-STALE", 11, hoursFromNow(-7), OrderMatchingStatus.PENDING_MATCH);
    order("OB-SOON", 11, hoursFromNow(2), OrderMatchingStatus.PENDING_MATCH);
    order("OB-LATER", 11, hoursFromNow(13), OrderMatchingStatus.PENDING_MATCH);

    call(HttpMethod.PUT, "/trigger/scheduler", null);

    assertEquals(OrderMatchingStatus.FULFILMENT_FAILED, status("OB-STALE"));
    assertEquals(OrderMatchingStatus.PENDING_MATCH, status("OB-SOON"));
    assertEquals(OrderMatchingStatus.PENDING_MATCH, status("OB-LATER"));
    assertEquals(0, proposals.count());
  }

  @Test
  void passStopsOnATuningValueThatIsNoNumber() {
    // A value that is not a number stops the pass with code 400 and a message naming the key; the
    // finally block restores 7 so later tests see a working value.
    call(HttpMethod.POST, "/dynamic-property?key=ORDER_INIT_TIME_HOURS&value=abc", null);
    try {
      JsonNode reply = call(HttpMethod.PUT, "/trigger/scheduler", null);
      assertEquals(400, reply.get("code").asInt());
      assertEquals("Failed to get dp ORDER_INIT_TIME_HOURS", reply.get("message").asText());
    } finally {
      call(HttpMethod.POST, "/dynamic-property?key=ORDER_INIT_TIME_HOURS&value=7", null);
    }
  }

  @Test
  void passSkipsUnavailableAndDistantVehiclesAndCountsUnloadingTime() {
    FakeServices.ADDRESSES.put(11, new double[] {12.97, 77.59});
    FakeServices.ADDRESSES.put(12, new double[] {13.0, 77.6});
    order("OB-P1", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_MATCH);
    // Source is 12.97,77.59: KA03FAR is about 3.6 degrees of latitude (about 400 km) away, while
    // the offline, resting (free only in 5 hours) and busy (already proposed elsewhere) vehicles
    // sit on the source and are all skipped.
    vehicle("KA03FAR", "OPEN", 16.6, 77.59);
    Vehicle offline = vehicle("KA03OFF", "OPEN", 12.97, 77.59);
    offline.setIsOnline(false);
    vehicles.save(offline);
    Vehicle resting = vehicle("KA03REST", "OPEN", 12.97, 77.59);
    resting.setNextAvailableTimestamp(hoursFromNow(5));
    vehicles.save(resting);
    vehicle("KA03BUSY", "OPEN", 12.97, 77.59);
    proposal("OB-OTHER", "KA03BUSY", hoursFromNow(6));
    // Its GPS position is far away, yet the assertion shows it chosen, via the unloading trip
    // bound for address 12, a few kilometres from the source.
    Vehicle unloading = vehicle("KA03UNL", "OPEN", 20.0, 80.0);
    unloading.setTripStatus(TripStatus.UNLOADING_START);
    unloading.setStatusTimestamp(hoursFromNow(0));
    unloading.setDestinationAddressId(12);
    vehicles.save(unloading);

    call(HttpMethod.PUT, "/trigger/scheduler", null);

    assertEquals(OrderMatchingStatus.PENDING_CONFIRMATION, status("OB-P1"));
    assertEquals("KA03UNL", proposals.findAll().stream()
        .filter(p -> p.getOrderBookingId().equals("OB-P1")).findFirst().get().getVehicleNumber());
  }

  @Test
  void expiredProposalRefusesFeedbackAndReopensTheOrder() {
    order("OB-E1", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_CONFIRMATION);
    // Expiry one minute in the past: feedback is refused with "No pending request found", and the
    // next pass marks the proposal EXPIRED and reopens the order.
    proposal("OB-E1", "KA04E1", hoursFromNow(0) - 60_000);

    JsonNode reply = feedback(Map.of("orderBookingId", "OB-E1", "vehicleNumber", "KA04E1",
        "isAccepted", true));
    assertEquals(400, reply.get("code").asInt());
    assertEquals("No pending request found", reply.get("message").asText());

    call(HttpMethod.PUT, "/trigger/scheduler", null);
    assertEquals(VehicleMatchingStatus.EXPIRED, proposals.findAll().get(0).getStatus());
    assertEquals(OrderMatchingStatus.PENDING_MATCH, status("OB-E1"));
  }

  @Test
  void rejectionReopensTheOrderAndGivesTheVehicleABreak() {
    order("OB-J1", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_CONFIRMATION);
    vehicle("KA05J1", "OPEN", 12.9, 77.5);
    proposal("OB-J1", "KA05J1", hoursFromNow(6));

    // A rejection returns code 0, reopens the order, keeps the remarks and takes the vehicle
    // offline until about 12 hours from now.
    assertEquals(0, feedback(Map.of("orderBookingId", "OB-J1", "vehicleNumber", "KA05J1",
        "isAccepted", false, "remarks", "driver on leave")).get("code").asInt());

    assertEquals(OrderMatchingStatus.PENDING_MATCH, status("OB-J1"));
    VehicleMatching proposal = proposals.findAll().get(0);
    assertEquals(VehicleMatchingStatus.REJECTED, proposal.getStatus());
    assertEquals("driver on leave", proposal.getRemarks());
    Vehicle vehicle = vehicles.findByVehicleNumberAndIsActiveIsTrue("KA05J1").get();
    assertFalse(vehicle.getIsOnline());
    assertTrue(Math.abs(vehicle.getNextAvailableTimestamp() - hoursFromNow(12)) < 60_000);
  }

  @Test
  void feedbackNeedsAKnownOrderAwaitingConfirmation() {
    // Feedback is refused for an order already VEHICLE_CONFIRMED, and for an unknown order with
    // "Invalid order id".
    order("OB-X1", 11, hoursFromNow(9), OrderMatchingStatus.VEHICLE_CONFIRMED);
    proposal("OB-X1", "KA06X1", hoursFromNow(6));
    assertEquals("Order not available for confirmation", feedback(Map.of(
        "orderBookingId", "OB-X1", "vehicleNumber", "KA06X1", "isAccepted", true))
        .get("message").asText());
    assertEquals("Invalid order id", feedback(Map.of("orderBookingId", "OB-NONE",
        "vehicleNumber", "KA06X1", "isAccepted", true)).get("message").asText());

    order("OB-X2", 11, hoursFromNow(9), OrderMatchingStatus.PENDING_CONFIRMATION);
    vehicle("KA06X2", "OPEN", 12.9, 77.5);
    proposal("OB-X2", "KA06X2", hoursFromNow(6));
    // No isAccepted is sent; matchingStatusEnum VEHICLE_CONFIRMED alone also confirms the order.
    feedback(Map.of("orderBookingId", "OB-X2", "vehicleNumber", "KA06X2",
        "matchingStatusEnum", MatchingStatusEnum.VEHICLE_CONFIRMED.name()));
    assertEquals(OrderMatchingStatus.VEHICLE_CONFIRMED, status("OB-X2"));
  }
}
