/*
 * Integration tests that drive the supply endpoints through MockMvc on the context SupplyTestBase
 * builds, signed in with the double's owner or pilot token or, for internal and WhatsApp reads,
 * with the Service-key header. The remote clients are Mockito mocks stubbed per test, with
 * feedWorld setting up one consistent set of users, matchings, orders, addresses and routes;
 * device tokens and app versions are checked directly in MariaDB through jdbcTemplate. Refusals
 * mostly come back as a JSON message or code, while missing sign-in and bad request values show as
 * HTTP statuses.
 */
package com.dortavik.raas.supply;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.amazonaws.services.s3.model.S3Object;
import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.order.metadata.dto.OrderDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.fasterxml.jackson.databind.JsonNode;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

/** The supply app's own endpoints, each signed in as the supply app or another service would. */
class SupplyJobsTest extends SupplyTestBase {

  /**
   * A matching for OWNER's truck with a fixed feedback expiry of 5; only vehicle, order and status
   * vary.
   */
  private static VehicleMatchingDTO matching(String vehicle, String order, VehicleMatchingStatus status) {
    return VehicleMatchingDTO.builder().vehicleNumber(vehicle).orderBookingId(order)
        .supplierId(OWNER).vehicleMatchingStatus(status).feedbackExpirationTime(5L).build();
  }

  /**
   * Stubs the user lookup for one phone with a single role; the matcher accepts only that phone,
   * so owner and pilot stubs live side by side, and its null check keeps a call without a request
   * from throwing inside the matcher.
   */
  private void user(String phone, String role) throws Exception {
    when(userClient.getUserDetailsByPhoneNumberAndSystem(argThat(r -> r != null && phone.equals(r.getPhoneNumber()))))
        .thenReturn(ok(read("{\"phoneNumber\":\"" + phone + "\",\"name\":\"Ravi\",\"userRoleTypeEnumList\":[\""
            + role + "\"]}", UserDetailDto.class)));
  }

  /**
   * One consistent world for the feed: OWNER has two pending matchings, PILOT drives the second
   * truck, every order shares company 11, address ids 1 and 2 and lanes DEL to BOM, and every
   * vehicle names OWNER and PILOT.
   */
  private void feedWorld() throws Exception {
    user(OWNER, "OWNER");
    user(PILOT, "PRIMARY_PILOT");
    // Stubbed for page 0 while the feed requests say page 1, so the feed subtracts one before
    // asking; the 7 here is what the owner's feed reports as its total though only two items are
    // listed.
    when(supplyMatchingService.getPendingMatchingBySupplier(eq(OWNER), eq(0), anyInt())).thenReturn(ok(
        new PaginatedResponse<>(Arrays.asList(matching("KA01AB1234", "O1", VehicleMatchingStatus.PENDING),
            matching("KA02CD5678", "O2", VehicleMatchingStatus.PENDING)), 7, 0, 10)));
    when(vehicleClient.getOwnerAndVehicleNumber(PILOT)).thenReturn(ok(read(
        "{\"ownerPhoneNumber\":\"" + OWNER + "\",\"vehicleNumber\":\"KA02CD5678\"}", OwnerVehicleDto.class)));
    // Answers with one order per requested id, echoing each id, so the stub fits whatever orders
    // the feed collects.
    when(orderClient.getOrders(any())).thenAnswer(call -> {
      List<String> ids = ((com.dortavik.raas.order.metadata.dto.OrderBookingIdRequest) call.getArgument(0))
          .getOrderbookingIds();
      OrderDto[] orders = new OrderDto[ids.size()];
      for (int i = 0; i < orders.length; i++) {
        orders[i] = read("{\"orderBookingId\":\"" + ids.get(i) + "\",\"companyId\":11,\"sourceConsignorAddressId\":1,"
            + "\"destinationConsignorAddressId\":2,\"loadingTime\":1000,\"sourceConsignorLaneCode\":\"DEL\","
            + "\"destinationConsignorLaneCode\":\"BOM\"}", OrderDto.class);
      }
      return ok(Arrays.asList(orders));
    });
    when(supplyMatchingService.getLatestMatchingByOrder("O1"))
        .thenReturn(ok(matching("KA01AB1234", "O1", VehicleMatchingStatus.PENDING)));
    when(supplyMatchingService.getLatestMatchingByOrder("O2"))
        .thenReturn(ok(matching("KA02CD5678", "O2", VehicleMatchingStatus.PENDING)));
    // Any address id of company 11 gives a name built from that id, so the origin, id 1, reads
    // Site 1.
    when(companyClient.getConsignorAddress(anyInt(), eq(11))).thenAnswer(call -> ok(read(
        "{\"name\":\"Site " + call.getArgument(0) + "\",\"address\":{}}", ConsignorAddressResponseDetailDto.class)));
    when(companyClient.getCompany(11)).thenReturn(ok(read("{\"companyName\":\"Acme\"}",
        CompanyCreateOrUpdateResponseDto.class)));
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(anyString())).thenReturn(ok(read(
        "{\"vehicleType\":\"MXL_32ft\",\"ownerPhoneNumber\":\"" + OWNER + "\",\"pilotPhoneNumber\":\"" + PILOT
            + "\"}", VehicleDto.class)));
    // Three route nodes and two relay legs, which become three routeSections and a second relay
    // section ending at BOM.
    when(vehicleClient.getRouteDetails("DEL", "BOM")).thenReturn(ok(read(
        "{\"route\":\"DEL-JAI-BOM\",\"relayPS\":\"DEL-JAI,JAI-BOM\",\"distance\":1400.5}", ODInfoDto.class)));
    // Returns one node per code carrying only its code.
    when(vehicleClient.getNodes(anyList())).thenAnswer(call -> ok(((List<String>) call.getArgument(0))
        .stream().map(code -> {
          NodeDto node = new NodeDto();
          node.setNodeCode(code);
          return node;
        }).collect(java.util.stream.Collectors.toList())));
  }

  /**
   * Page size is always 10; only status and page number vary.
   */
  private static String feedRequest(String status, int page) {
    return "{\"supplyTripStatus\":\"" + status + "\",\"pageNumber\":" + page + ",\"pageSize\":10}";
  }

  @Test
  void supplyFeedOfOwnerAndOfPilot() throws Exception {
    feedWorld();
    JsonNode owner = call(signedIn(post("/supply/feed"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content(feedRequest("PENDING", 1)));
    assertThat(owner.path("code").asInt()).isZero();
    // The total comes from the matching service's page, 7, not from the two listed items.
    assertThat(owner.path("data").path("totalElements").asLong()).isEqualTo(7);
    JsonNode first = owner.path("data").path("supplyFeedDtoList").get(0);
    assertThat(first.path("orderBookingId").asText()).isEqualTo("O1");
    assertThat(first.path("companyName").asText()).isEqualTo("Acme");
    assertThat(first.path("vehicleNumber").asText()).isEqualTo("KA01AB1234");
    assertThat(first.path("originAddressDto").path("name").asText()).isEqualTo("Site 1");
    assertThat(first.path("routeSections")).hasSize(3);
    assertThat(first.path("relaySections").get(1).path("destinationNode").path("nodeCode").asText())
        .isEqualTo("BOM");
    // Latitude 12.97 is the Chronos double's reading for KA01AB1234, the first item's truck.
    assertThat(first.path("latitude").asDouble()).isEqualTo(12.97);

    // The pilot's feed keeps only the truck getOwnerAndVehicleNumber ties to PILOT, and its total
    // counts that one item instead of 7.
    JsonNode pilot = call(signedIn(post("/supply/feed"), "pilot-token")
        .contentType(MediaType.APPLICATION_JSON).content(feedRequest("PENDING", 1)));
    assertThat(pilot.path("data").path("supplyFeedDtoList")).hasSize(1);
    assertThat(pilot.path("data").path("supplyFeedDtoList").get(0).path("vehicleNumber").asText())
        .isEqualTo("KA02CD5678");
    assertThat(pilot.path("data").path("totalElements").asLong()).isEqualTo(1);
  }

  @Test
  void supplyFeedRefusesOtherStatusesAndPagesBelowOne() throws Exception {
    // Only PENDING is accepted, and a page below 1 is refused, each with its own message.
    assertThat(call(signedIn(post("/supply/feed"), "owner-token").contentType(MediaType.APPLICATION_JSON)
        .content(feedRequest("CLOSED", 1))).path("message").asText())
        .isEqualTo("Request Status should be PENDING only");
    assertThat(call(signedIn(post("/supply/feed"), "owner-token").contentType(MediaType.APPLICATION_JSON)
        .content(feedRequest("PENDING", 0))).path("message").asText())
        .isEqualTo("Page Number and Page Size must not be less than 1");
    // No token gives HTTP 401; so does a token the check_token double rejects with 400.
    assertThat(mockMvc.perform(post("/supply/feed").contentType(MediaType.APPLICATION_JSON)
        .content(feedRequest("PENDING", 1))).andReturn().getResponse().getStatus()).isEqualTo(401);
    assertThat(mockMvc.perform(signedIn(post("/supply/feed"), "forged").contentType(MediaType.APPLICATION_JSON)
        .content(feedRequest("PENDING", 1))).andReturn().getResponse().getStatus()).isEqualTo(401);
  }

  @Test
  void loginDetailsOfTheSignedInUser() throws Exception {
    user(OWNER, "OWNER");
    // The roleSet comes from the single role the user stub gives.
    JsonNode reply = call(signedIn(get("/supply/login"), "owner-token"));
    assertThat(reply.path("data").path("userDetailDto").path("phoneNumber").asText()).isEqualTo(OWNER);
    assertThat(reply.path("data").path("roleSet").get(0).asText()).isEqualTo("OWNER");
  }

  @Test
  void feedbackOnlyFromTheTrucksOwnerOrPilot() throws Exception {
    feedWorld();
    // ACCEPTED is sent on as VEHICLE_CONFIRMED and REJECTED as REQUEST_REJECTED; the pilot may
    // answer too because every vehicle names PILOT as its pilot.
    when(supplyMatchingService.matchingFeedback(any())).thenReturn(ok(true));
    String body = "{\"truckNo\":\"KA01AB1234\",\"orderId\":\"O1\",\"vehicleFeedbackEnum\":\"%s\"}";
    JsonNode accepted = call(signedIn(post("/match/acceptance/feedback"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content(String.format(body, "ACCEPTED")));
    assertThat(accepted.path("message").asText()).isEqualTo("SUCCESS");
    verify(supplyMatchingService).matchingFeedback(argThat(f -> "O1".equals(f.getOrderBookingId())
        && f.getMatchingStatusEnum() == MatchingStatusEnum.VEHICLE_CONFIRMED));
    call(signedIn(post("/match/acceptance/feedback"), "pilot-token")
        .contentType(MediaType.APPLICATION_JSON).content(String.format(body, "REJECTED")));
    verify(supplyMatchingService).matchingFeedback(
        argThat(f -> f.getMatchingStatusEnum() == MatchingStatusEnum.REQUEST_REJECTED));

    // Now the truck belongs to two other phones, so the owner's call is refused with this message.
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber("KA01AB1234")).thenReturn(ok(read(
        "{\"ownerPhoneNumber\":\"9111111111\",\"pilotPhoneNumber\":\"9222222222\"}", VehicleDto.class)));
    JsonNode refused = call(signedIn(post("/match/acceptance/feedback"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content(String.format(body, "ACCEPTED")));
    assertThat(refused.path("message").asText())
        .isEqualTo("Contact Number does not match Owner or Primary Pilot. Authorization Failed.");
    verify(supplyMatchingService, never()).matchingFeedback(
        argThat(f -> f.getMatchingStatusEnum() == MatchingStatusEnum.REQUEST_EXPIRED));

    // A failing matching reply, code 400, passes its message through unchanged.
    GenericResponseDto<Boolean> failed = ok(null);
    failed.setCode(400);
    failed.setMessage("No pending request found");
    when(supplyMatchingService.matchingFeedback(any())).thenReturn(failed);
    // This vehicle has an owner and no pilot, and the owner still gets through to the matching
    // service.
    when(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber("KA01AB1234")).thenReturn(ok(read(
        "{\"ownerPhoneNumber\":\"" + OWNER + "\"}", VehicleDto.class)));
    assertThat(call(signedIn(post("/match/acceptance/feedback"), "owner-token")
        .contentType(MediaType.APPLICATION_JSON).content(String.format(body, "ACCEPTED")))
        .path("message").asText()).isEqualTo("No pending request found");
  }

  @Test
  void deviceTokenIsStoredOncePerUserAndApp() throws Exception {
    // Cleared first because rows are kept across tests and the assertion lists the whole table.
    jdbcTemplate.update("delete from firebase_token");
    call(signedIn(post("/match/device/token"), "owner-token").header("source", "SUPPLY").param("token", "t1"));
    call(signedIn(post("/match/device/token"), "owner-token").header("source", "SUPPLY").param("token", "t2"));
    call(signedIn(post("/match/device/token"), "owner-token").header("source", "RELAY").param("token", "r1"));
    // Exactly two rows, ordered by id: the second SUPPLY token replaced the first instead of
    // adding a row, and RELAY keeps its own row.
    assertThat(jdbcTemplate.queryForList("select concat(user_id, source, token) from firebase_token order by id",
        String.class)).containsExactly(OWNER + "SUPPLYt2", OWNER + "RELAYr1");
    // A source value of DRIVER is answered with HTTP 400.
    assertThat(mockMvc.perform(signedIn(post("/match/device/token"), "owner-token").header("source", "DRIVER")
        .param("token", "x")).andReturn().getResponse().getStatus()).isEqualTo(400);
  }

  @Test
  void internalReadsNeedTheServiceKey() throws Exception {
    when(supplyMatchingService.getLatestMatchingByOrder("O9"))
        .thenReturn(ok(matching("KA01AB1234", "O9", VehicleMatchingStatus.CANCELLED)));
    // The feedback endpoint asks for page 0 with size 20.
    when(supplyMatchingService.getPendingMatchingBySupplier(OWNER, 0, 20)).thenReturn(ok(
        new PaginatedResponse<>(Arrays.asList(matching("KA01AB1234", "O9", VehicleMatchingStatus.ACCEPTED)), 1, 0, 20)));
    when(supplyMatchingService.getLatestMatchingByOrder("NONE")).thenReturn(ok(null));
    // Internal reads map the matching's vehicle and status to vehicleNo and feedback.
    JsonNode vehicle = call(get("/internal/match/vehicle/O9").header("Service-key", KEY));
    assertThat(vehicle.path("data").path("vehicleNo").asText()).isEqualTo("KA01AB1234");
    assertThat(vehicle.path("data").path("feedback").asText()).isEqualTo("CANCELLED");
    JsonNode feedbacks = call(get("/internal/match/feedback/" + OWNER).header("Service-key", KEY));
    assertThat(feedbacks.path("data").get(0).path("feedback").asText()).isEqualTo("ACCEPTED");
    // A matching reply with null data comes back as this message.
    assertThat(call(get("/internal/match/vehicle/NONE").header("Service-key", KEY)).path("message").asText())
        .isEqualTo("No Vehicle Request active against this Order");
    // Without the key, or with a wrong one, the reply carries code 401 in its JSON body.
    assertThat(call(get("/internal/match/vehicle/O9")).path("code").asInt()).isEqualTo(401);
    assertThat(call(get("/internal/match/vehicle/O9").header("Service-key", "wrong")).path("code").asInt())
        .isEqualTo(401);
  }

  @Test
  void orderDocumentsGoToS3AndOrderMetadata() throws Exception {
    // getUrl answers for the bucket name raas-documents/supply with any key, building the URL from
    // the key the service chose.
    when(amazonS3.getUrl(eq("raas-documents/supply"), anyString())).thenAnswer(call ->
        new URL("https://raas-documents.s3.amazonaws.com/supply/" + call.getArgument(1)));
    when(documentUploadServiceClient.uploadOrderDocument(any())).thenReturn(ok(read(
        "{\"responseEnum\":\"SUCCESS\"}", DocumentUploadResponseDto.class)));
    // Front and back files give two entries and one upload request carrying both details; the back
    // URL keeps the .png extension.
    JsonNode uploaded = call(signedIn(multipart("/order/document/O1")
        .file(new MockMultipartFile("document-front", "front.jpg", "image/jpeg", new byte[] {1}))
        .file(new MockMultipartFile("document-back", "back.png", "image/png", new byte[] {2}))
        .param("document-type", "EPOD").param("document-number", "E-1"), "owner-token"));
    assertThat(uploaded.path("data")).hasSize(2);
    assertThat(uploaded.path("data").get(1).path("documentUrl").asText()).endsWith(".png");
    verify(documentUploadServiceClient).uploadOrderDocument(argThat(r -> "O1".equals(r.getOrderBookingId())
        && r.getOrderDocumentType() == OrderDocumentType.EPOD && r.getDocumentDetailsDtos().size() == 2));

    // A refused upload surfaces the metadata service's message behind a fixed prefix.
    GenericResponseDto<DocumentUploadResponseDto> refused = ok(null);
    refused.setCode(400);
    refused.setMessage("Invalid order booking Id");
    when(documentUploadServiceClient.uploadOrderDocument(any())).thenReturn(refused);
    assertThat(call(signedIn(multipart("/order/document/O2")
        .file(new MockMultipartFile("document-front", "front.jpg", "image/jpeg", new byte[] {1}))
        .param("document-type", "EPOD"), "owner-token")).path("message").asText())
        .isEqualTo("Could not upload document to demand: Error Invalid order booking Id");

    documentsOf("O1", OrderDocumentType.EPOD);
    // The reply's front field is filled from the S3 object's content, not from the stored URL.
    JsonNode read = call(signedIn(get("/order/get/O1").param("document-type", "EPOD"), "owner-token"));
    assertThat(read.path("data").path("supplyDocumentDTOList").get(0).path("front").asText()).isEqualTo("YWJj");
  }

  /**
   * Stubs one document whose front URL is presigned; the S3 stub answers only for bucket
   * raas-documents and key supply/a.jpg, so the read only works if the service takes the bucket
   * from the host and the key from the path, dropping the query.
   */
  private void documentsOf(String orderId, OrderDocumentType type) throws Exception {
    // writeValueAsString renders the enum as a quoted JSON string, fitting its place in the
    // hand-built JSON.
    when(documentUploadServiceClient.getDocumentByOrderBookingId(orderId, type)).thenReturn(ok(Arrays.asList(
        read("{\"orderDocumentType\":" + JSON.writeValueAsString(type) + ",\"orderDocumentDetailDtos\":{\"documentFrontUrl\":"
            + "\"https://raas-documents.s3.amazonaws.com/supply/a.jpg?X-Amz-Expires=7200&X-Amz-Signature=5e\"}}",
            OrderDocumentResponseDto.class))));
    S3Object object = new S3Object();
    object.setObjectContent(new ByteArrayInputStream("abc".getBytes()));
    when(amazonS3.getObject("raas-documents", "supply/a.jpg")).thenReturn(object);
  }

  @Test
  void whatsappBotReadsInvoiceWithTheServiceKey() throws Exception {
    documentsOf("O3", OrderDocumentType.INVOICE);
    // The WhatsApp read uses only the Service-key header; without it the EPOD read gives code 401.
    JsonNode invoice = call(get("/whatsapp/getInvoice/O3").header("Service-key", KEY));
    assertThat(invoice.path("data").path("supplyDocumentDTOList").get(0).path("front").asText())
        .isEqualTo("YWJj");
    assertThat(call(get("/whatsapp/getEPOD/O3")).path("code").asInt()).isEqualTo(401);
  }

  @Test
  void appVersionGate() throws Exception {
    jdbcTemplate.update("delete from app_release_monitor");
    // The second post for the same app id changes the stored row instead of adding one, so the
    // count stays at one and 22 to 30 is the range checked below.
    call(signedIn(post("/version"), "owner-token").param("appId", "supply-app").param("minVersion", "20")
        .param("maxVersion", "40"));
    call(signedIn(post("/version"), "owner-token").param("appId", "supply-app").param("minVersion", "22")
        .param("maxVersion", "30"));
    assertThat(jdbcTemplate.queryForObject("select count(*) from app_release_monitor", Integer.class)).isOne();
    // Each pair is a version and whether it is valid: 21 and 31 fall outside 22 to 30, and both
    // ends count as valid.
    for (int[] versionAndValid : new int[][] {{21, 0}, {22, 1}, {30, 1}, {31, 0}}) {
      assertThat(call(signedIn(get("/version/app/check"), "owner-token").param("appId", "supply-app")
          .param("version", String.valueOf(versionAndValid[0]))).path("data").asBoolean())
          .isEqualTo(versionAndValid[1] == 1);
    }
    JsonNode upgrade = call(signedIn(get("/version/app/upgrade"), "owner-token").param("appId", "supply-app"));
    assertThat(upgrade.path("data").path("minVersionCode").asInt()).isEqualTo(22);
    assertThat(upgrade.path("data").path("appUpgradeMessage").asText()).isEqualTo("Please update your app");
    // An app id without an active record gives this message.
    assertThat(call(signedIn(get("/version/app/upgrade"), "owner-token").param("appId", "other"))
        .path("message").asText()).isEqualTo("No app with give id ");
  }

  @Test
  void pingAndTripLookup() throws Exception {
    // Ping answers without a sign-in.
    assertThat(call(get("/ping")).path("status").asText()).isEqualTo("alive");
    TripDTO trip = new TripDTO();
    trip.setOrderId("O5");
    when(tripManagementClient.getTrip(5L)).thenReturn(trip);
    // A TransportException from the trip client reaches the caller as the response message.
    when(tripManagementClient.getTrip(6L)).thenThrow(
        new TransportException("url", "trip not found", TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION));
    assertThat(call(signedIn(get("/fetch-trip/5"), "owner-token")).path("data").path("orderId").asText())
        .isEqualTo("O5");
    assertThat(call(signedIn(get("/fetch-trip/6"), "owner-token")).path("message").asText())
        .isEqualTo("trip not found");
  }
}
