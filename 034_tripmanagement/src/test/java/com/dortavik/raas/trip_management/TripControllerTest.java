/*
 * Drives the trip controller's HTTP endpoints end to end: create, lite create, view by id, order
 * and vehicle, pilot change, status change, cancel and the supply feed. Each test makes fresh
 * trips with unique order ids and vehicle numbers, because the database is shared across tests and
 * runs. The tests rely on the base class to stub the metadata clients, and they also stub the
 * service's outgoing RestTemplate calls. Most tests check one accepted path and then the HTTP
 * status returned for bad, repeated or unknown input.
 */
package com.dortavik.raas.trip_management;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.client.ExpectedCount.manyTimes;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.trip_management.entity.mysql.trip.Trip;
import com.dortavik.raas.trip_management.entity.mysql.trip.TripAudit;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.dortavik.raas.trip_management.repository.mysql.TripAuditRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

class TripControllerTest extends TripAppTestBase {

  @Autowired TripAuditRepository tripAuditRepository;
  @Autowired HeaderUtils headerUtils;
  @Autowired RestTemplate restTemplate;

  /**
   * Lists the to-status of each active audit row for a trip code, in repository order; creation
   * and every accepted status change each add one row.
   */
  private List<TripStatus> auditTrail(String code) {
    return tripAuditRepository.findAllByCodeAndIsActiveIsTrue(code).stream()
        .map(TripAudit::getToStatus).collect(Collectors.toList());
  }

  @Test
  void createTripGivesSequenceCodeAndAuditRowAndRefusesSecondTripOfOrder() throws Exception {
    String order = unique("ORD");
    Trip trip = createTrip(order, unique("HR"));
    // A second trip on another order gives a code to check for distinctness.
    Trip other = createTrip(unique("ORD"), unique("HR"));

    // Codes are "RIV-" plus six digits or upper-case letters, and two trips never share one.
    assertThat(trip.getCode()).matches("RIV-[0-9A-Z]{6}").isNotEqualTo(other.getCode());
    assertThat(trip.getStatus()).isEqualTo(TripStatus.VEHICLE_ASSIGNED);
    // The request's routeSections value is stored as the trip section list.
    assertThat(trip.getTripSectionList()).isEqualTo("DEL-JAI-AMD");
    List<TripAudit> audit = tripAuditRepository.findAllByCodeAndIsActiveIsTrue(trip.getCode());
    assertThat(audit).hasSize(1);
    // Creation writes one audit row with no from-status. These requests carry no Context header,
    // and the creator is recorded as "Automated user".
    assertThat(audit.get(0).getFromStatus()).isNull();
    assertThat(audit.get(0).getCreatedBy()).isEqualTo("Automated user");

    // While the first trip of the order is still active, a second trip on the same order gets 409
    // both as the HTTP status and as the envelope code.
    postJson("/trip", tripJson(order, unique("HR"))).andExpect(status().isConflict())
        .andExpect(jsonPath("$.code").value(409));
    // Renaming the "vehicleNumber" key to "x" removes the vehicle number from the body, and the
    // endpoint answers 400.
    postJson("/trip", tripJson(unique("ORD"), unique("HR")).replace("\"vehicleNumber\"", "\"x\""))
        .andExpect(status().isBadRequest());
    // Built directly on mvc without the Service-key header, so the request is refused with 401.
    mvc.perform(post("/trip").contentType(MediaType.APPLICATION_JSON)
        .content(tripJson(unique("ORD"), "HR1"))).andExpect(status().isUnauthorized());
  }

  @Test
  void createTripLiteFillsTripFromOrderVehicleAndRoute() throws Exception {
    String order = unique("ORD");
    String vehicle = unique("HR");
    // The lite request carries only an order id and a vehicle number; these three stubs supply the
    // rest of the trip.
    when(orderClient.getOrderByOrderBookingId(order)).thenReturn(new GenericResponseDto<>(
        OrderDto.builder().orderBookingId(order).companyId(12).sourceConsignorAddressId(101)
            .destinationConsignorAddressId(202).sourceConsignorLaneCode("DEL")
            .destinationConsignorLaneCode("AMD").build()));
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(vehicle)).thenReturn(
        new GenericResponseDto<>(VehicleDto.builder().number(vehicle)
            .pilotPhoneNumber("9876543210").ownerPhoneNumber("9123456780").build()));
    when(vehicleClient.getRouteDetails("DEL", "AMD")).thenReturn(new GenericResponseDto<>(
        ODInfoDto.builder().tat(1440L).distance(950.5).route("DEL-JAI-AMD")
            .relayPS("DEL-JAI,JAI-AMD").build()));

    // Traced through the stubs: companyId 12 becomes clientCode "12", source address 101 becomes
    // originWarehouseId "101", the vehicle's pilot and owner phone numbers become pilot and
    // supplier, and the route gives the TAT of 1440 and the relay sections.
    JsonNode trip = data(postJson("/trip/lite",
        "{\"orderId\":\"" + order + "\",\"vehicleNumber\":\"" + vehicle + "\"}"));

    assertThat(trip.get("clientCode").asText()).isEqualTo("12");
    assertThat(trip.get("originWarehouseId").asText()).isEqualTo("101");
    assertThat(trip.get("primaryPilotId").asText()).isEqualTo("9876543210");
    assertThat(trip.get("supplierId").asText()).isEqualTo("9123456780");
    assertThat(trip.get("systemTAT").asInt()).isEqualTo(1440);
    assertThat(trip.get("relaySections").asText()).isEqualTo("DEL-JAI,JAI-AMD");
    assertThat(trip.get("status").asText()).isEqualTo("VEHICLE_ASSIGNED");

    // An order lookup that returns code 400 makes the endpoint answer 502 Bad Gateway, with the
    // client's message after "Fetching order failed: ".
    GenericResponseDto<OrderDto> refused = new GenericResponseDto<>();
    refused.setCode(400);
    refused.setMessage("Order not found");
    String missing = unique("ORD");
    when(orderClient.getOrderByOrderBookingId(missing)).thenReturn(refused);
    postJson("/trip/lite", "{\"orderId\":\"" + missing + "\",\"vehicleNumber\":\"" + vehicle + "\"}")
        .andExpect(status().isBadGateway())
        .andExpect(jsonPath("$.message").value("Fetching order failed: Order not found"));
    // A body without orderId is rejected with 400.
    postJson("/trip/lite", "{\"vehicleNumber\":\"" + vehicle + "\"}")
        .andExpect(status().isBadRequest());
  }

  @Test
  void viewTripById() throws Exception {
    Trip trip = createTrip(unique("ORD"), unique("HR"));
    // The view path ends in a slash; a known id returns envelope code 0 and the trip.
    mvc.perform(get("/trip/view/" + trip.getId() + "/").header("Service-key", KEY))
        .andExpect(status().isOk()).andExpect(jsonPath("$.code").value(0))
        .andExpect(jsonPath("$.data.code").value(trip.getCode()));
    // Id 0 matches no trip and gives 404 with a message naming the id.
    mvc.perform(get("/trip/view/0/").header("Service-key", KEY))
        .andExpect(status().isNotFound()).andExpect(jsonPath("$.message").value("No trip with id 0"));
    // A Service-key that differs from KEY gives 401.
    mvc.perform(get("/trip/view/" + trip.getId() + "/").header("Service-key", "wrong"))
        .andExpect(status().isUnauthorized());
  }

  @Test
  void viewTripsOfOrdersCarryUsersAndLoadingTimes() throws Exception {
    String order = unique("ORD");
    Trip trip = createTrip(order, unique("HR"));
    // Moving the trip to LOADING_START by its code sets the loading start time that is checked
    // below.
    postJson("/trip/change-status/code/" + trip.getCode() + "/LOADING_START", "")
        .andExpect(status().isOk());
    // The users are registered after creation, and the view fills in pilot and supplier details
    // from them.
    givenUsers(UserDetailDto.builder().phoneNumber("9876543210").name("Pilot").build(),
        UserDetailDto.builder().phoneNumber("9123456780").name("Owner").build());

    JsonNode one = data(mvc.perform(get("/trip/view-order/" + order + "/").header("Service-key", KEY)));
    assertThat(one.get("primaryPilotDetails").get("name").asText()).isEqualTo("Pilot");
    assertThat(one.get("supplierDetails").get("name").asText()).isEqualTo("Owner");
    assertThat(one.get("loadingStartTime").isNumber()).isTrue();
    // The loading end time stays null because the trip never reached a later loading status.
    assertThat(one.get("loadingEndTime").isNull()).isTrue();

    // The POST form takes a list of order ids and one status filled in through %s; only trips in
    // that status are returned.
    String body = "{\"orderId\":[\"" + order + "\"],\"tripStatus\":\"%s\"}";
    assertThat(data(postJson("/trip/view-order", String.format(body, "LOADING_START")))).hasSize(1);
    assertThat(data(postJson("/trip/view-order", String.format(body, "IN_TRANSIT")))).isEmpty();
    // The status variant takes a list of statuses; the trip matches LOADING_START, one of the two
    // given.
    assertThat(data(postJson("/trip/view-order-status", "{\"orderId\":[\"" + order
        + "\"],\"tripStatus\":[\"VEHICLE_ASSIGNED\",\"LOADING_START\"]}"))).hasSize(1);
    // An unknown status name cannot be read as a TripStatus and gives 400.
    postJson("/trip/view-order", String.format(body, "FOO")).andExpect(status().isBadRequest());
    // An order with no trip gives 404.
    mvc.perform(get("/trip/view-order/" + unique("ORD") + "/").header("Service-key", KEY))
        .andExpect(status().isNotFound());
  }

  @Test
  void latestTripsPerVehicleLeaveClosedTripsOut() throws Exception {
    String vehicle = unique("HR");
    Trip first = createTrip(unique("ORD"), vehicle);
    Trip second = createTrip(unique("ORD"), vehicle);
    // Cancelling the first trip leaves the vehicle with one open trip.
    postJson("/trip/cancel-trip/" + first.getId() + "/", "").andExpect(status().isOk());

    // The endpoint takes a JSON array of vehicle numbers and returns one entry per vehicle. The
    // cancelled first trip is left out of its list, so only the second appears.
    JsonNode byVehicle = data(postJson("/trip/view-vehicle", "[\"" + vehicle + "\"]")).get(0);
    assertThat(byVehicle.get("vehicleNumber").asText()).isEqualTo(vehicle);
    assertThat(byVehicle.get("detailedTripDTOList")).hasSize(1);
    assertThat(byVehicle.get("detailedTripDTOList").get(0).get("code").asText())
        .isEqualTo(second.getCode());
  }

  @Test
  void changePilotTakesOnlyAMobileNumber() throws Exception {
    Trip trip = createTrip(unique("ORD"), unique("HR"));
    // A ten-digit number beginning with 9 is accepted and returned as the new pilot.
    assertThat(data(postJson("/trip/change-pilot/" + trip.getId() + "/9000000001", ""))
        .get("primaryPilotId").asText()).isEqualTo("9000000001");
    // Five digits are refused with 400.
    postJson("/trip/change-pilot/" + trip.getId() + "/12345", "")
        .andExpect(status().isBadRequest());
    // Ten digits beginning with 5 are also refused with 400.
    postJson("/trip/change-pilot/" + trip.getId() + "/5000000001", "")
        .andExpect(status().isBadRequest());
    // The refused calls left the stored pilot at the last accepted number.
    assertThat(tripRepository.findById(trip.getId()).get().getPrimaryPilotId())
        .isEqualTo("9000000001");
  }

  @Test
  void statusMovesOnlyForwardAndEachChangeIsAudited() throws Exception {
    Trip trip = createTrip(unique("ORD"), unique("HR"));
    // Status changes work by trip id and also by trip code; both forms are mixed here.
    postJson("/trip/change-status/" + trip.getId() + "/LOADING_START", "")
        .andExpect(status().isOk()).andExpect(jsonPath("$.code").value(0));
    assertThat(data(postJson("/trip/change-status/code/" + trip.getCode() + "/IN_TRANSIT", ""))
        .get("status").asText()).isEqualTo("IN_TRANSIT");
    // Asking again for the current status answers 200, but the audit check below shows it added no
    // second IN_TRANSIT row.
    postJson("/trip/change-status/code/" + trip.getCode() + "/IN_TRANSIT", "")
        .andExpect(status().isOk());
    // From IN_TRANSIT, moving to LOADING_COMPLETE is refused with 400, and so is an unknown status
    // name.
    postJson("/trip/change-status/" + trip.getId() + "/LOADING_COMPLETE", "")
        .andExpect(status().isBadRequest());
    postJson("/trip/change-status/" + trip.getId() + "/FOO", "").andExpect(status().isBadRequest());
    postJson("/trip/change-status/" + trip.getId() + "/POD_UPLOADED", "").andExpect(status().isOk());
    postJson("/trip/change-status/" + trip.getId() + "/COMPLETE", "").andExpect(status().isOk());
    // A COMPLETE trip can no longer be cancelled.
    postJson("/trip/change-status/" + trip.getId() + "/CANCELLED", "")
        .andExpect(status().isBadRequest());

    // Five rows, one per accepted change; the repeated and refused requests added none.
    assertThat(auditTrail(trip.getCode())).containsExactlyInAnyOrder(TripStatus.VEHICLE_ASSIGNED,
        TripStatus.LOADING_START, TripStatus.IN_TRANSIT, TripStatus.POD_UPLOADED,
        TripStatus.COMPLETE);
    // Each audit row records its from and to pair; this finds the LOADING_START to IN_TRANSIT
    // step.
    TripAudit inTransit = tripAuditRepository.findByCodeAndFromStatusAndToStatusAndIsActiveTrue(
        trip.getCode(), TripStatus.LOADING_START, TripStatus.IN_TRANSIT);
    assertThat(inTransit).isNotNull();
    // A code that matches no trip gives 404.
    postJson("/trip/change-status/code/RIV-NONE00/IN_TRANSIT", "").andExpect(status().isNotFound());
  }

  @Test
  void cancelOnceThenTheOrderMayGetANewTrip() throws Exception {
    String order = unique("ORD");
    Trip trip = createTrip(order, unique("HR"));
    // Cancelling by order id finds the order's active trip and answers with envelope code 0.
    postJson("/trip/cancel-order-trip/" + order + "/", "").andExpect(status().isOk())
        .andExpect(jsonPath("$.code").value(0));
    assertThat(tripRepository.findById(trip.getId()).get().getStatus())
        .isEqualTo(TripStatus.CANCELLED);
    // A second cancel is refused with 400, whether it goes by order or by trip id.
    postJson("/trip/cancel-order-trip/" + order + "/", "").andExpect(status().isBadRequest());
    postJson("/trip/cancel-trip/" + trip.getId() + "/", "").andExpect(status().isBadRequest());

    // With the old trip cancelled, the order accepts a new trip, and after that the cancelled row
    // is no longer active.
    Trip again = createTrip(order, unique("HR"));
    assertThat(tripRepository.findById(trip.getId()).get().getIsActive()).isFalse();
    // The order matters here: creation first, then the cancel.
    assertThat(auditTrail(trip.getCode())).containsExactly(TripStatus.VEHICLE_ASSIGNED,
        TripStatus.CANCELLED);
    postJson("/trip/cancel-trip/" + again.getId() + "/", "").andExpect(status().isOk());
    // The old id now gives 404 instead of the earlier 400, because its row is inactive.
    postJson("/trip/cancel-trip/" + trip.getId() + "/", "").andExpect(status().isNotFound());
  }

  @Test
  void supplyFeedOfSupplierAndOfContextUser() throws Exception {
    // A random supplier number keeps trips from earlier runs off this supplier, so the feed total
    // below counts just this trip.
    String supplier = "9" + (long) (Math.random() * 1e9);
    String order = unique("ORD");
    String vehicle = unique("HR");
    Trip trip = createTrip(order, vehicle);
    // tripJson fixes the supplier, so it is changed on the saved row.
    trip.setSupplierId(supplier);
    tripRepository.save(trip);
    // The feed builds each item from the order list, the company and its two consignor addresses,
    // the vehicle, the route nodes and a location lookup; each is stubbed here.
    when(orderClient.getOrders(any())).thenReturn(new GenericResponseDto<>(Collections.singletonList(
        OrderDto.builder().orderBookingId(order).companyId(12).loadingTime(1700000000000L)
            .sourceConsignorAddressId(101).destinationConsignorAddressId(202).build())));
    when(companyClient.getCompany(12)).thenReturn(new GenericResponseDto<>(
        CompanyCreateOrUpdateResponseDto.builder().companyName("Acme").build()));
    when(companyClient.getConsignorAddress(eq(101), eq(12))).thenReturn(new GenericResponseDto<>(
        ConsignorAddressResponseDetailDto.builder().name("Delhi DC").build()));
    when(companyClient.getConsignorAddress(eq(202), eq(12))).thenReturn(new GenericResponseDto<>(
        ConsignorAddressResponseDetailDto.builder().name("Ahmedabad DC").build()));
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(vehicle)).thenReturn(
        new GenericResponseDto<>(VehicleDto.builder().vehicleType("32FT").pilotName("Ravi").build()));
    // Answers any list of node codes with one node per code, named "<code> hub".
    when(vehicleClient.getNodes(anyList())).thenAnswer(call -> new GenericResponseDto<>(
        ((List<String>) call.getArgument(0)).stream()
            .map(code -> NodeDto.builder().nodeCode(code).name(code + " hub").build())
            .collect(Collectors.toList())));
    // Binds a mock server to the application's RestTemplate, so the service's location request for
    // this vehicle, matched by its URL ending, gets fixed coordinates; manyTimes allows the
    // request to repeat.
    MockRestServiceServer chronos = MockRestServiceServer.bindTo(restTemplate).build();
    chronos.expect(manyTimes(), requestTo(org.hamcrest.Matchers.endsWith("&sourceIdList=" + vehicle)))
        .andRespond(withSuccess("[{\"sourceId\":\"" + vehicle + "\",\"latitude\":28.6,\"longitude\":77.2}]",
            MediaType.APPLICATION_JSON));

    // This form takes the supplier id in the body; pageNumber starts at 1.
    JsonNode feed = data(postJson("/trip/supplyfeedtest", "{\"supplierId\":\"" + supplier
        + "\",\"supplyTripStatus\":\"PENDING\",\"pageNumber\":1,\"pageSize\":10}"));
    assertThat(feed.get("totalElements").asLong()).isEqualTo(1);
    JsonNode item = feed.get("supplyFeedDtoList").get(0);
    assertThat(item.get("tripId").asText()).isEqualTo(trip.getCode());
    assertThat(item.get("companyName").asText()).isEqualTo("Acme");
    assertThat(item.get("originAddressDto").get("name").asText()).isEqualTo("Delhi DC");
    assertThat(item.get("vehicleType").asText()).isEqualTo("32FT");
    // "DEL-JAI-AMD" splits into three route sections, and the second relay section "JAI-AMD" ends
    // at node AMD.
    assertThat(item.get("routeSections")).hasSize(3);
    assertThat(item.get("relaySections").get(1).get("destinationNode").get("nodeCode").asText())
        .isEqualTo("AMD");
    // The latitude comes from the mocked location answer, and the expected loading time from the
    // order's loadingTime.
    assertThat(item.get("latitude").asDouble()).isEqualTo(28.6);
    assertThat(item.get("expectedLoadingTime").asLong()).isEqualTo(1700000000000L);

    // The only trip is pending, so a CLOSED filter finds none.
    assertThat(data(postJson("/trip/supplyfeedtest", "{\"supplierId\":\"" + supplier
        + "\",\"supplyTripStatus\":\"CLOSED\",\"pageNumber\":1,\"pageSize\":10}"))
        .get("totalElements").asLong()).isZero();
    // Page number 0 is refused with 400, and so is a body without a supplier id.
    postJson("/trip/supplyfeedtest", "{\"supplierId\":\"" + supplier
        + "\",\"supplyTripStatus\":\"PENDING\",\"pageNumber\":0,\"pageSize\":10}")
        .andExpect(status().isBadRequest());
    postJson("/trip/supplyfeedtest", "{\"supplyTripStatus\":\"PENDING\",\"pageNumber\":1,\"pageSize\":10}")
        .andExpect(status().isBadRequest());

    // Puts the supplier number in this thread's user context, has HeaderUtils build the Context
    // header from it, then clears the context so requests made later on this thread carry no user.
    RaasUserContext.current().setContactNumber(supplier);
    String context = headerUtils.getAuthenticationHeaders(KEY).get("Context");
    RaasUserContext.clear();
    String request = "{\"supplyTripStatus\":\"PENDING\",\"pageNumber\":1,\"pageSize\":10}";
    // This form reads the supplier from the Context header instead of the body.
    JsonNode own = data(mvc.perform(post("/trip/supplyfeed").header("Service-key", KEY)
        .header("Context", context).contentType(MediaType.APPLICATION_JSON).content(request)));
    assertThat(own.get("supplyFeedDtoList").get(0).get("tripId").asText()).isEqualTo(trip.getCode());
    // Without a Context header the request is refused with 401.
    postJson("/trip/supplyfeed", request).andExpect(status().isUnauthorized());
  }
}
