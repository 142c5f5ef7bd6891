/*
 * Plain stand-in for Chronos, the outside GPS tracking service (port 8091). It keeps the last
 * position posted per vehicle and answers the query that supply's, trip management's and relay's
 * ChronosServiceImpl / VehicleTrackingPoll and matching's ExternalServiceImpl send:
 *   GET  /processed-sensor-data?client=raas&sourceIdList=A&sourceIdList=B (or sourceIdList=A,B)
 *        -> JSON array of ProcessedSensorDataDto, one per known vehicle, in the order asked
 *           ({"id","sourceId","latitude","longitude","timestamp","gpsTimestamp"}, times in epoch ms)
 *   POST /processed-sensor-data  body: one such object or an array of them; sourceId, latitude and
 *        longitude are needed, timestamp (epoch ms) defaults to now -> the stored records
 * Any path is accepted, so chronos.service.url / vehicle.tracking.url may name another one.
 * Arguments: [port].
 */
package stubs.chronos;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChronosStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final Map<String, ObjectNode> lastPositions = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
    new ChronosStandIn().start(port);
    System.out.println("Chronos stand-in on 127.0.0.1:" + port);
  }

  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      if ("POST".equals(exchange.getRequestMethod())) {
        JsonNode body = MAPPER.readTree(exchange.getRequestBody());
        ArrayNode stored = MAPPER.createArrayNode();
        for (JsonNode each : body.isArray() ? body : MAPPER.createArrayNode().add(body)) {
          stored.add(store(each));
        }
        send(exchange, 200, stored);
      } else if ("GET".equals(exchange.getRequestMethod())) {
        ArrayNode reply = MAPPER.createArrayNode();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
          String[] keyValue = pair.split("=", 2);
          if (keyValue.length == 2 && keyValue[0].equals("sourceIdList")) {
            // one id per parameter, or several joined by commas
            for (String id : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8).split(",")) {
              ObjectNode position = lastPositions.get(id.trim());
              if (position != null) {
                reply.add(position);
              }
            }
          }
        }
        send(exchange, 200, reply);
      } else {
        send(exchange, 405, error("method not allowed"));
      }
    } catch (IllegalArgumentException | IOException e) {
      send(exchange, 400, error(String.valueOf(e.getMessage())));
    }
  }

  private ObjectNode store(JsonNode posted) {
    String sourceId = posted.path("sourceId").asText("").trim();
    if (sourceId.isEmpty() || !posted.path("latitude").isNumber()
        || !posted.path("longitude").isNumber()) {
      throw new IllegalArgumentException("sourceId, latitude and longitude are required");
    }
    long timestamp = posted.path("timestamp").asLong(System.currentTimeMillis());
    ObjectNode position = MAPPER.createObjectNode();
    position.put("id", sourceId + "-" + timestamp);
    position.put("sourceId", sourceId);
    position.put("latitude", posted.path("latitude").asDouble());
    position.put("longitude", posted.path("longitude").asDouble());
    position.put("timestamp", timestamp);
    position.put("gpsTimestamp", timestamp);
    lastPositions.put(sourceId, position);
    return position;
  }

  private static ObjectNode error(String message) {
    return MAPPER.createObjectNode().put("error", message);
  }

  private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
    byte[] bytes = MAPPER.writeValueAsBytes(body);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
