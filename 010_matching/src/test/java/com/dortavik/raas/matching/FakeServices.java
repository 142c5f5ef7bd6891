/*
 * Starts one shared JDK HTTP server on the first url() call and answers each path from static maps
 * that tests fill and reset() clears. Replies are wrapped in the code/data envelope, except the
 * sensor positions. Handlers read the maps at request time, so whatever a test puts in before
 * triggering the application is what the application sees.
 */
package com.dortavik.raas.matching;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The metadata service's vehicle and address endpoints and the tracking service, over local HTTP,
 * answering from the maps the tests fill.
 */
class FakeServices {

  /**
   * Vehicle number to body type; every listed vehicle is reported ONLINE.
   */
  static final Map<String, String> BODY_TYPE_BY_VEHICLE = new ConcurrentHashMap<>();
  /**
   * Consignor address id to {latitude, longitude}.
   */
  static final Map<Integer, double[]> ADDRESSES = new ConcurrentHashMap<>();
  /**
   * Vehicle number, sent as sourceId, to {latitude, longitude}.
   */
  static final Map<String, double[]> POSITIONS = new ConcurrentHashMap<>();
  /**
   * Each demand feedback body posted, in arrival order.
   */
  static final List<Map<?, ?>> DEMAND_FEEDBACK = new java.util.concurrent.CopyOnWriteArrayList<>();

  private static final ObjectMapper MAPPER = new ObjectMapper();
  private static HttpServer server;

  /**
   * Synchronized so concurrent first calls create only one server; later calls reuse it and return
   * the same port.
   */
  static synchronized String url() {
    if (server == null) {
      try {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      server.createContext("/", FakeServices::handle);
      server.start();
    }
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /**
   * Clears the data only; the server keeps running for the next test.
   */
  static void reset() {
    BODY_TYPE_BY_VEHICLE.clear();
    ADDRESSES.clear();
    POSITIONS.clear();
    DEMAND_FEEDBACK.clear();
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getQuery();
    Object reply;
    if (path.equals("/vehicle/list")) {
      reply = envelope(BODY_TYPE_BY_VEHICLE.entrySet().stream()
          .map(e -> map("number", e.getKey(), "bodyType", e.getValue(), "vehicleStatus", "ONLINE"))
          .collect(Collectors.toList()));
    } else if (path.startsWith("/vehicle/")) {
      // The owner phone is derived from the path, e.g. /vehicle/KA01NEAR answers owner-KA01NEAR,
      // the supplier id tests expect on proposals.
      reply = envelope(map("ownerPhoneNumber", "owner-" + path.substring("/vehicle/".length())));
    } else if (path.equals("/company/consignor/addresses")) {
      List<?> ids = MAPPER.readValue(exchange.getRequestBody(), List.class);
      // Jackson reads these small JSON numbers as Integer. Unknown ids are dropped, and distinct
      // runs before toMap because a repeated id would make toMap throw on the duplicate key.
      reply = envelope(ids.stream().map(id -> (Integer) id).filter(ADDRESSES::containsKey).distinct()
          .collect(Collectors.toMap(id -> id, id -> map("placeId", "place-" + id,
              "formattedAddress", "address " + id, "latitude", ADDRESSES.get(id)[0],
              "longitude", ADDRESSES.get(id)[1]))));
    } else if (path.equals("/trip/view-vehicle")) {
      List<?> numbers = MAPPER.readValue(exchange.getRequestBody(), List.class);
      // Every requested vehicle comes back with an empty trip list.
      reply = envelope(numbers.stream().map(n -> map("vehicleNumber", n, "detailedTripDTOList",
          Collections.emptyList())).collect(Collectors.toList()));
    } else if (path.equals("/matching/feedback")) {
      DEMAND_FEEDBACK.add(MAPPER.readValue(exchange.getRequestBody(), Map.class));
      reply = envelope(map("responseEnum", "ACKNOWLEDGED"));
    } else if (path.equals("/processed-sensor-data")) {
      // Takes each repeated sourceIdList parameter as it stands and returns a bare list without
      // the envelope, skipping vehicles with no position.
      reply = Arrays.stream(query.split("&")).filter(p -> p.startsWith("sourceIdList="))
          .map(p -> p.substring("sourceIdList=".length())).filter(POSITIONS::containsKey)
          .map(id -> map("sourceId", id, "latitude", POSITIONS.get(id)[0],
              "longitude", POSITIONS.get(id)[1]))
          .collect(Collectors.toList());
    } else {
      // Any other path gets an empty JSON object.
      reply = Collections.emptyMap();
    }
    byte[] body = MAPPER.writeValueAsBytes(reply);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, Object> envelope(Object data) {
    return map("code", 0, "data", data);
  }

  /**
   * Takes alternating keys and values; LinkedHashMap keeps them in order, and an odd count throws
   * on the last key.
   */
  private static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> map = new java.util.LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }
}
