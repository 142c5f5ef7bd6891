/*
 * Exercises each endpoint through MockMvc with the Service-key header and checks both the JSON
 * reply and the rows behind it with JDBC. Where an order must be in a later state, the test writes
 * order_status_id directly (10 being the in-transit status the event tests reach) and sets the
 * trip management double's answer through TRIPS. Refusals come back as JSON with a code and a
 * message, which the tests read instead of HTTP statuses.
 */
package com.dortavik.raas.order.metadata;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The order, document and feed jobs through the HTTP endpoints of the running app.
 */
class OrderJobsTest extends OrderMetadataTestBase {

  @Test
  void createOrderSavesOneOrderAndPriceLogPerTruckUnderOneMetadata() throws Exception {
    // Two trucks give two loads with distinct six-character ids starting with R, both at status 0
    // and under one metadata id starting with M with number_of_trucks 2; each gets a price log
    // with the 45000 base price of orderRequest.
    JsonNode reply = call(postJson("/order/create", orderRequest(2)));

    assertThat(reply.path("code").asInt()).isZero();
    JsonNode loads = reply.path("data").path("loadList");
    assertThat(loads).hasSize(2);
    String first = loads.get(0).path("orderBookingId").asText();
    String second = loads.get(1).path("orderBookingId").asText();
    assertThat(first).hasSize(6).startsWith("R").isNotEqualTo(second);
    assertThat(loads.get(0).path("orderStatus").asInt()).isZero();
    String metadataId = jdbcTemplate.queryForObject(
        "select order_meta_booking_id from order_detail where order_booking_id = ?", String.class, first);
    assertThat(metadataId).startsWith("M");
    assertThat(jdbcTemplate.queryForObject(
        "select number_of_trucks from order_metadata where order_metadata_booking_id = ?",
        Integer.class, metadataId)).isEqualTo(2);
    assertThat(jdbcTemplate.queryForObject(
        "select count(*) from order_price_log where order_booking_id in (?, ?) and base_price = 45000",
        Integer.class, first, second)).isEqualTo(2);
  }

  @ParameterizedTest
  @ValueSource(ints = {0, 11})
  void createOrderRefusesTruckCountsOutsideOneToTen(int trucks) throws Exception {
    // 0 and 11 sit just outside the allowed 1 to 10; the message is compared exactly as the
    // service words it.
    JsonNode reply = call(postJson("/order/create", orderRequest(trucks)));

    assertThat(reply.path("code").asInt()).isEqualTo(400);
    assertThat(reply.path("message").asText()).isEqualTo("Number of trucks should Invalid");
  }

  @Test
  void cancelOrderFreesOneTruckOfItsMetadata() throws Exception {
    // One of two orders created together is cancelled, so its metadata's truck count drops from 2
    // to 1 and the reason lands in order_cancellation_info.
    String id = createOrders(2).get(0);

    JsonNode reply = call(postJson("/order/cancel",
        "{\"orderBookingId\":\"" + id + "\",\"userId\":7,\"cancellationReason\":\"plan changed\"}"));

    assertThat(reply.path("data").path("status").asInt()).isEqualTo(100);
    assertThat(status(id)).isEqualTo(100);
    assertThat(trucks(id)).isEqualTo(1);
    assertThat(jdbcTemplate.queryForObject("select cancellation_reason from order_cancellation_info "
        + "where order_booking_id = ?", String.class, id)).isEqualTo("plan changed");
  }

  @Test
  void cancelAfterLoadingCompleteIsRefusedAndBeforeItAllowed() throws Exception {
    List<String> ids = createOrders(2);
    for (String id : ids) {
      // Both orders go to status 10; the trip double then reports LOADING_COMPLETE for the first
      // and LOADING_START for the second, so only the second may be cancelled.
      jdbcTemplate.update("update order_detail set order_status_id = 10 where order_booking_id = ?", id);
    }
    TRIPS.put(ids.get(0), "LOADING_COMPLETE");
    TRIPS.put(ids.get(1), "LOADING_START");

    JsonNode refused = call(postJson("/order/cancel", "{\"orderBookingId\":\"" + ids.get(0) + "\"}"));
    JsonNode allowed = call(postJson("/order/cancel", "{\"orderBookingId\":\"" + ids.get(1) + "\"}"));

    assertThat(refused.path("message").asText()).isEqualTo("Order cannot be cancelled as LOADING completed");
    assertThat(status(ids.get(0))).isEqualTo(10);
    assertThat(allowed.path("data").path("status").asInt()).isEqualTo(100);
    // A second cancel of the same order is refused and does not lower the truck count again, which
    // stays at 1 from the first cancel.
    JsonNode again = call(postJson("/order/cancel", "{\"orderBookingId\":\"" + ids.get(1) + "\"}"));
    assertThat(again.path("message").asText()).isEqualTo("Order is already cancelled or expired");
    assertThat(trucks(ids.get(1))).isEqualTo(1);
  }

  @Test
  void cancelOfUnknownOrderIsRefused() throws Exception {
    // XXXXXX cannot be a created id, since those start with R.
    JsonNode reply = call(postJson("/order/cancel", "{\"orderBookingId\":\"XXXXXX\"}"));

    assertThat(reply.path("code").asInt()).isEqualTo(400);
    assertThat(reply.path("message").asText()).isEqualTo("Invalid order booking Id");
  }

  @Test
  void ordersAreReadByBookingIdInListsAndForWhatsapp() throws Exception {
    String id = createOrders(3).get(0);

    JsonNode one = call(getWithKey("/order/" + id)).path("data");
    // The list mixes a real id with an unknown one; the unknown id is left out, so one order comes
    // back.
    JsonNode list = call(postJson("/order/get", "{\"orderbookingIds\":[\"" + id + "\",\"XXXXXX\"]}"));
    JsonNode whatsapp = call(getWithKey("/whatsapp/order/" + id)).path("data");

    assertThat(one.path("orderBookingId").asText()).isEqualTo(id);
    // sourceConsignorAddressId carries the sourceAddressId 101 of orderRequest.
    assertThat(one.path("sourceConsignorAddressId").asInt()).isEqualTo(101);
    assertThat(list.path("data")).hasSize(1);
    // Status 0 is shown to WhatsApp as the text Load created, and numberOfTrucks is 3 from the
    // three-truck request.
    assertThat(whatsapp.path("orderStatus").asText()).isEqualTo("Load created");
    assertThat(whatsapp.path("numberOfTrucks").asInt()).isEqualTo(3);
    assertThat(call(getWithKey("/order/XXXXXX")).path("message").asText())
        .isEqualTo("Invalid order booking Id");
  }

  @Test
  void lrIsStoredAndReadBackWithPresignedUrl() throws Exception {
    String id = createOrders(1).get(0);

    // Type 3 with subtype 1 is stored as the front image; the read below selects it by the header
    // value LR.
    JsonNode upload = call(postJson("/document/upload", "{\"orderBookingId\":\"" + id
        + "\",\"orderDocumentType\":3,\"documentNumber\":\"LR-991\",\"documentDetailsDtos\":"
        + "[{\"documentUrl\":\"https://b.s3.amazonaws.com/k/lr.jpg\",\"documentSubType\":1}]}"));
    JsonNode read = call(getWithKey("/document/" + id).header("orderDocumentType", "LR")).path("data");
    JsonNode whatsapp = call(getWithKey("/document/whatsapp/" + id)).path("data");

    assertThat(upload.path("data").path("responseEnum").asText()).isEqualTo("SUCCESS");
    assertThat(read).hasSize(1);
    assertThat(read.get(0).path("orderDocumentType").asInt()).isEqualTo(3);
    // The plain read presigns the stored URL, so it gains X-Amz-Signature, while the WhatsApp read
    // returns the URL exactly as uploaded.
    assertThat(read.get(0).path("orderDocumentDetailDtos").path("documentFrontUrl").asText())
        .contains("lr.jpg").contains("X-Amz-Signature");
    assertThat(whatsapp.get(0).path("orderDocumentDetailDtos").path("documentFrontUrl").asText())
        .isEqualTo("https://b.s3.amazonaws.com/k/lr.jpg");
  }

  @Test
  void uploadWithoutImagesOrTypeIsRefused() throws Exception {
    String id = createOrders(1).get(0);

    JsonNode noImages = call(postJson("/document/upload",
        "{\"orderBookingId\":\"" + id + "\",\"orderDocumentType\":20}"));
    JsonNode noType = call(postJson("/document/upload", "{\"orderBookingId\":\"" + id + "\"}"));

    // A missing image list and a missing type fail differently: the first as a message, the second
    // as FAILED inside data.
    assertThat(noImages.path("message").asText()).isEqualTo("No Images found");
    assertThat(noType.path("data").path("responseEnum").asText()).isEqualTo("FAILED");
  }

  @Test
  void ewayBillIsRecordedThroughTheEwayBillClient() throws Exception {
    String id = createOrders(1).get(0);

    JsonNode upload = call(postJson("/document/upload", "{\"orderBookingId\":\"" + id
        + "\",\"orderDocumentType\":2,\"documentNumber\":\"331000123456\",\"documentDetailsDtos\":"
        + "[{\"documentUrl\":\"https://b.s3.amazonaws.com/k/ewb.jpg\",\"documentSubType\":1}]}"));

    assertThat(upload.path("data").path("responseEnum").asText()).isEqualTo("SUCCESS");
    // The e-way bill number sent as documentNumber is stored as a number in order_ewaybill_info.
    assertThat(jdbcTemplate.queryForObject(
        "select ewaybill_number from order_ewaybill_info where order_booking_id = ?", Long.class, id))
        .isEqualTo(331000123456L);
  }

  @Test
  void epodMovesOrderToPodUploadedAndPodStatusFollowsOpenAmount() throws Exception {
    String id = createOrders(1).get(0);
    // An EPOD (type 1) is accepted only for an order at status 10, so the test sets that first;
    // the next test shows status 0 refused.
    jdbcTemplate.update("update order_detail set order_status_id = 10 where order_booking_id = ?", id);
    String epod = "{\"orderBookingId\":\"" + id + "\",\"orderDocumentType\":1,\"documentDetailsDtos\":"
        + "[{\"documentUrl\":\"https://b.s3.amazonaws.com/k/pod.jpg\",\"documentSubType\":1}]}";

    // Pod status is asked with the booking id and open amount as headers: NOT_PRESENT before
    // upload, PRESENT after it while 1200.50 is open, and SEEN_BY_USER once the open amount is 0.
    JsonNode before = call(getWithKey("/order/get/podstatus").header("order_booking_id", id)
        .header("open_amount", "1200.50"));
    call(postJson("/document/upload", epod));
    JsonNode present = call(getWithKey("/order/get/podstatus").header("order_booking_id", id)
        .header("open_amount", "1200.50"));
    JsonNode seen = call(getWithKey("/order/get/podstatus").header("order_booking_id", id)
        .header("open_amount", "0"));
    // Uploading the same EPOD again is refused because a POD already exists; the status 20 checked
    // below was set by the first upload.
    JsonNode again = call(postJson("/document/upload", epod));

    assertThat(before.path("data").asText()).isEqualTo("NOT_PRESENT");
    assertThat(status(id)).isEqualTo(20);
    assertThat(present.path("data").asText()).isEqualTo("PRESENT");
    assertThat(seen.path("data").asText()).isEqualTo("SEEN_BY_USER");
    assertThat(again.path("message").asText()).isEqualTo("Pod Details already exist for this order");
  }

  @Test
  void epodOfOrderNotInTransitLeavesNoPodBehind() throws Exception {
    String id = createOrders(1).get(0);

    JsonNode reply = call(postJson("/document/upload", "{\"orderBookingId\":\"" + id
        + "\",\"orderDocumentType\":1,\"documentDetailsDtos\":"
        + "[{\"documentUrl\":\"https://b.s3.amazonaws.com/k/pod.jpg\",\"documentSubType\":1}]}"));

    assertThat(reply.path("code").asInt()).isEqualTo(400);
    // A refused EPOD must store nothing.
    assertThat(jdbcTemplate.queryForObject(
        "select count(*) from order_pod_detail where order_booking_id = ?", Integer.class, id)).isZero();
  }

  @Test
  void whatsappFeedListsTheUsersLatestOrdersWithVehicles() throws Exception {
    // Derived from the clock so that it is unlikely to match orders left by earlier runs in the
    // test database, which is never emptied here.
    int userId = (int) (System.nanoTime() % 1000000) + 1000;
    String id = createOrders(1).get(0);
    jdbcTemplate.update("update order_detail set user_id = ? where order_booking_id = ?", userId, id);
    TRIPS.put(id, "VEHICLE_ASSIGNED");

    JsonNode orders = call(postJson("/whatsapp/order/feed", Collections.singletonMap("userId", userId)))
        .path("data").path("orders");

    assertThat(orders).hasSize(1);
    assertThat(orders.get(0).path("orderBookingId").asText()).isEqualTo(id);
    // The vehicle number comes from the trip double, which answers KA01 followed by the booking
    // id.
    assertThat(orders.get(0).path("vehicleNumber").asText()).isEqualTo("KA01" + id);
  }

  @Test
  void loadingPendingFeedKeepsOnlyOrdersWhoseTripIsLoading() throws Exception {
    int userId = (int) (System.nanoTime() % 1000000) + 1000;
    List<String> ids = createOrders(2);
    for (String id : ids) {
      jdbcTemplate.update("update order_detail set user_id = ?, order_status_id = 10 "
          + "where order_booking_id = ?", userId, id);
    }
    TRIPS.put(ids.get(0), "LOADING_START");
    // Both orders belong to the user at status 10; the double reports LOADING_START and
    // IN_TRANSIT, feed type 5 keeps only the first, and its pilot name Ravi also comes from the
    // double.
    TRIPS.put(ids.get(1), "IN_TRANSIT");

    JsonNode orders = call(postJson("/feed", "{\"userIds\":[" + userId + "],\"orderFeedType\":5}"))
        .path("data").path("orders");

    assertThat(orders).hasSize(1);
    assertThat(orders.get(0).path("supplierDetailDto").path("pilotName").asText()).isEqualTo("Ravi");
  }
}
