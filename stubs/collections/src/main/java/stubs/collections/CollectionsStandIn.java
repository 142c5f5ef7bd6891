/*
 * Small replacement of the collections service (port 8093), the server of 003's
 * RaasOrderCollectionClient. It keeps in memory the orders it is sent and answers from them, in the
 * finance Response envelope {"response": ..., "errorCode": ..., "errorMessage": ...}. A request
 * without a Service-key header gets 401.
 *   POST /raas/order  one order or an array of them: {"cnCode", "clientCode", "amount" (what the
 *        client still owes on it), any other fields kept as sent} -> the stored orders; an order
 *        posted again under the same cnCode replaces the earlier one
 *   GET  /raas/order/exposure-amount/{clientCode} -> the sum of the amounts of the client's orders
 *        (0 for a client with none)
 *   GET  /raas/order/order-detail/{cnCode} -> the order as stored, or 404 when none was posted
 * Arguments: [port].
 */
package stubs.collections;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionsStandIn {

  /** Amounts stay exact decimals, written as sent (15000.50, not 1.500050E+4). */
  private static final ObjectMapper MAPPER = new ObjectMapper()
      .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
      .enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN)
      .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));

  private static final String ORDERS = "/raas/order";
  private static final String EXPOSURE = ORDERS + "/exposure-amount/";
  private static final String DETAIL = ORDERS + "/order-detail/";

  private final Map<String, ObjectNode> ordersByCnCode = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
    new CollectionsStandIn().start(port);
    System.out.println("Collections stand-in on 127.0.0.1:" + port);
  }

  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server;
  }

  private void handle(HttpExchange exchange) throws IOException {
    if (exchange.getRequestHeaders().getFirst("Service-key") == null) {
      send(exchange, 401, error(401, "Service-key header missing"));
      return;
    }
    String path = exchange.getRequestURI().getRawPath().replaceAll("/+$", "");
    String method = exchange.getRequestMethod();
    try {
      if (method.equals("POST") && path.equals(ORDERS)) {
        JsonNode body = MAPPER.readTree(exchange.getRequestBody());
        ArrayNode stored = MAPPER.createArrayNode();
        for (JsonNode order : body.isArray() ? body : MAPPER.createArrayNode().add(body)) {
          stored.add(store(order));
        }
        send(exchange, 200, response(stored));
      } else if (method.equals("GET") && path.startsWith(EXPOSURE)) {
        String clientCode = decode(path.substring(EXPOSURE.length()));
        BigDecimal exposure = ordersByCnCode.values().stream()
            .filter(order -> order.path("clientCode").asText().equals(clientCode))
            .map(order -> order.path("amount").decimalValue())
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        send(exchange, 200, response(MAPPER.getNodeFactory().numberNode(exposure)));
      } else if (method.equals("GET") && path.startsWith(DETAIL)) {
        String cnCode = decode(path.substring(DETAIL.length()));
        ObjectNode order = ordersByCnCode.get(cnCode);
        if (order == null) {
          send(exchange, 404, error(404, "no order with cnCode " + cnCode));
        } else {
          send(exchange, 200, response(order));
        }
      } else {
        send(exchange, 404, error(404, "no such call: " + method + " " + path));
      }
    } catch (IllegalArgumentException | IOException e) {
      send(exchange, 400, error(400, String.valueOf(e.getMessage())));
    }
  }

  private ObjectNode store(JsonNode posted) {
    String cnCode = posted.path("cnCode").asText("").trim();
    if (!posted.isObject() || cnCode.isEmpty() || posted.path("clientCode").asText("").isEmpty()
        || !posted.path("amount").isNumber()) {
      throw new IllegalArgumentException("cnCode, clientCode and a numeric amount are required");
    }
    ObjectNode order = ((ObjectNode) posted).deepCopy();
    order.put("cnCode", cnCode);
    ordersByCnCode.put(cnCode, order);
    return order;
  }

  private static String decode(String segment) {
    return URLDecoder.decode(segment, StandardCharsets.UTF_8);
  }

  private static ObjectNode response(JsonNode value) {
    ObjectNode reply = MAPPER.createObjectNode();
    reply.set("response", value);
    return reply;
  }

  private static ObjectNode error(int code, String message) {
    ObjectNode reply = MAPPER.createObjectNode();
    reply.set("response", null);
    return reply.put("errorCode", code).put("errorMessage", message);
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
