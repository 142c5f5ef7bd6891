/*
 * Small replacement of the demand service's internal API (port 8094), the server of 008's
 * InternalClient. It keeps in memory the charges each order is sent and answers from them, in the
 * envelope {"code":0,"message":...,"data":...}. A request without a Service-key header gets 401.
 *   POST /internal/charge/{orderBookingId}  [{chargeType, chargeAmount, chargeStatus, remarks}]
 *        adds the charges (chargeType needed, chargeAmount at least 1, remarks up to 100
 *        characters, status PENDING when none is given; else 400 and nothing is added)
 *        -> {orderBookingId, charges: all the order's charges as ChargeDTO, totalCharge}
 *   GET  /internal/charge/{orderBookingId}[?chargeType=TYPE]
 *        -> [{orderBookingId, chargeDetailDto: [...], totalCharge, totalChargeFormattedString}],
 *           with a chargeType only the charges of that type; [] for an order with no such charges
 *   GET  /internal/charge/cumulated/{orderBookingId}
 *        -> [{orderBookingId, orderChargeDto: one {chargeType, charge, chargeFormattedString} per
 *           charge type, in the order first added}]
 *   GET  /internal/validate/order/{orderBookingId}, header tripStatus LOADING_END | UNLOADING_END
 *        -> {allowed}: false while a loading (or loading detention) charge, for UNLOADING_END an
 *           unloading one, still waits PENDING
 * Totals leave REJECTED charges out. Amounts are formatted in rupees.
 * Arguments: [port].
 */
package stubs.demand;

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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DemandStandIn {

  /** Amounts stay exact decimals, written as sent (15000.50, not 1.500050E+4). */
  private static final ObjectMapper MAPPER = new ObjectMapper()
      .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
      .enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN)
      .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));

  private static final String CHARGE = "/internal/charge/";
  private static final String CUMULATED = CHARGE + "cumulated/";
  private static final String VALIDATE = "/internal/validate/order/";

  private final Map<String, List<ObjectNode>> chargesByOrder = new HashMap<>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8094;
    new DemandStandIn().start(port);
    System.out.println("Demand stand-in on 127.0.0.1:" + port);
  }

  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server;
  }

  private void handle(HttpExchange exchange) throws IOException {
    if (exchange.getRequestHeaders().getFirst("Service-key") == null) {
      send(exchange, 401, reply(401, "Service-key header missing", null));
      return;
    }
    String path = exchange.getRequestURI().getRawPath().replaceAll("/+$", "");
    String method = exchange.getRequestMethod();
    try {
      JsonNode data;
      if (method.equals("GET") && path.startsWith(CUMULATED)) {
        data = cumulated(id(path, CUMULATED));
      } else if (method.equals("GET") && path.startsWith(VALIDATE)) {
        data = validate(id(path, VALIDATE), exchange.getRequestHeaders().getFirst("tripStatus"));
      } else if (method.equals("GET") && path.startsWith(CHARGE)) {
        data = detailed(id(path, CHARGE), exchange.getRequestURI().getQuery());
      } else if (method.equals("POST") && path.startsWith(CHARGE)) {
        data = add(id(path, CHARGE), MAPPER.readTree(exchange.getRequestBody()));
      } else {
        send(exchange, 404, reply(404, "no such call: " + method + " " + path, null));
        return;
      }
      send(exchange, 200, reply(0, null, data));
    } catch (IllegalArgumentException | IOException e) {
      send(exchange, 400, reply(400, String.valueOf(e.getMessage()), null));
    }
  }

  private synchronized ObjectNode add(String orderBookingId, JsonNode requests) {
    List<ObjectNode> added = new ArrayList<>();
    List<ObjectNode> charges = chargesByOrder.getOrDefault(orderBookingId, new ArrayList<>());
    for (JsonNode request : requests.isArray() ? requests : MAPPER.createArrayNode().add(requests)) {
      if (request.path("chargeType").asText("").isEmpty()) {
        throw new IllegalArgumentException("charge type empty");
      }
      if (!request.path("chargeAmount").isNumber()
          || request.path("chargeAmount").decimalValue().compareTo(BigDecimal.ONE) < 0) {
        throw new IllegalArgumentException("chargeAmount must be at least 1");
      }
      if (request.path("remarks").asText("").length() > 100) {
        throw new IllegalArgumentException("remarks longer than 100 characters");
      }
      ObjectNode charge = MAPPER.createObjectNode();
      charge.put("chargeType", request.path("chargeType").asText());
      charge.put("charge", request.path("chargeAmount").decimalValue());
      charge.put("chargeStatus", request.path("chargeStatus").asText("PENDING"));
      charge.set("remarks", request.get("remarks"));
      charge.put("chargeCode", orderBookingId + "-" + (charges.size() + added.size() + 1));
      added.add(charge);
    }
    charges.addAll(added);
    chargesByOrder.put(orderBookingId, charges);
    ObjectNode response = MAPPER.createObjectNode().put("orderBookingId", orderBookingId);
    response.set("charges", MAPPER.valueToTree(charges));
    response.put("totalCharge", total(charges));
    return response;
  }

  private synchronized ArrayNode detailed(String orderBookingId, String query) {
    ArrayNode reply = MAPPER.createArrayNode();
    List<ObjectNode> charges = new ArrayList<>(chargesByOrder.getOrDefault(orderBookingId, List.of()));
    String filter = "chargeType=";
    if (query != null && query.startsWith(filter)) {
      String chargeType = query.substring(filter.length());
      charges.removeIf(charge -> !charge.path("chargeType").asText().equals(chargeType));
    }
    if (charges.isEmpty()) {
      return reply;
    }
    ArrayNode details = MAPPER.createArrayNode();
    for (ObjectNode charge : charges) {
      ObjectNode detail = MAPPER.createObjectNode();
      detail.put("chargeType", charge.path("chargeType").asText());
      detail.put("charge", charge.path("charge").decimalValue());
      detail.put("chargeFormattedString", rupees(charge.path("charge").decimalValue()));
      detail.put("chargeStatus", charge.path("chargeStatus").asText());
      detail.set("remarks", charge.get("remarks"));
      details.add(detail);
    }
    BigDecimal total = total(charges);
    ObjectNode order = reply.addObject().put("orderBookingId", orderBookingId);
    order.set("chargeDetailDto", details);
    order.put("totalCharge", total).put("totalChargeFormattedString", rupees(total));
    return reply;
  }

  private synchronized ArrayNode cumulated(String orderBookingId) {
    ArrayNode reply = MAPPER.createArrayNode();
    List<ObjectNode> charges = chargesByOrder.get(orderBookingId);
    if (charges == null) {
      return reply;
    }
    Map<String, BigDecimal> byType = new LinkedHashMap<>();
    for (ObjectNode charge : charges) {
      if (!isRejected(charge)) {
        byType.merge(charge.path("chargeType").asText(), charge.path("charge").decimalValue(),
            BigDecimal::add);
      }
    }
    ArrayNode perType = MAPPER.createArrayNode();
    byType.forEach((type, sum) -> perType.addObject().put("chargeType", type).put("charge", sum)
        .put("chargeFormattedString", rupees(sum)));
    reply.addObject().put("orderBookingId", orderBookingId).set("orderChargeDto", perType);
    return reply;
  }

  private synchronized ObjectNode validate(String orderBookingId, String tripStatus) {
    String stage;
    if ("LOADING_END".equals(tripStatus)) {
      stage = "LOADING";
    } else if ("UNLOADING_END".equals(tripStatus)) {
      stage = "UNLOADING";
    } else {
      throw new IllegalArgumentException("tripStatus must be LOADING_END or UNLOADING_END");
    }
    boolean pending = chargesByOrder.getOrDefault(orderBookingId, List.of()).stream()
        .anyMatch(charge -> charge.path("chargeStatus").asText().equals("PENDING")
            && (charge.path("chargeType").asText().equals(stage)
                || charge.path("chargeType").asText().equals(stage + "_DETENTION")));
    return MAPPER.createObjectNode().put("allowed", !pending);
  }

  private static BigDecimal total(List<ObjectNode> charges) {
    return charges.stream().filter(charge -> !isRejected(charge))
        .map(charge -> charge.path("charge").decimalValue()).reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  private static boolean isRejected(ObjectNode charge) {
    return charge.path("chargeStatus").asText().equals("REJECTED");
  }

  private static String rupees(BigDecimal amount) {
    return NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(amount);
  }

  private static String id(String path, String prefix) {
    String id = URLDecoder.decode(path.substring(prefix.length()), StandardCharsets.UTF_8);
    if (id.isEmpty() || id.contains("/")) {
      throw new IllegalArgumentException("no order booking id in " + path);
    }
    return id;
  }

  private static ObjectNode reply(int code, String message, JsonNode data) {
    ObjectNode reply = MAPPER.createObjectNode().put("code", code).put("message", message);
    reply.set("data", data);
    return reply;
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
