/*
 * Plain stand-in for the billing service (port 8092), the server of 003's billing client
 * (OrderChargeServiceClient, WalletBillingServiceClient). It is not a billing service: it books
 * nothing and always answers unpaid, so that the client's calls run. Every reply is the envelope
 * {"code":0,"data":...}; a request without a Service-key header gets 401.
 *   POST /order-book/charge   OrderUpdateDTO      -> {orderCode, charges: [], totalCharge: 0}
 *   POST /order-book/         ["ORD1", ...]       -> one such order per code asked
 *   GET  /wallet/balance?userId=7                 -> {userId: 7, balance: 0}
 *   POST /wallet/balance      WalletPaymentInitiateDTO -> {paymentCompletedFromWallet: false,
 *                                                          isActive: false}
 *   POST /wallet/transaction  {userId, transactions} -> [] (no charge taken)
 * Arguments: [port].
 */
package stubs.billing;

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

public class BillingStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
    start(port);
    System.out.println("Billing stand-in (answers unpaid) on 127.0.0.1:" + port);
  }

  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", BillingStandIn::handle);
    server.start();
    return server;
  }

  private static void handle(HttpExchange exchange) throws IOException {
    if (exchange.getRequestHeaders().getFirst("Service-key") == null) {
      send(exchange, 401, reply(401, "Service-key header missing", null));
      return;
    }
    String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
    String route = exchange.getRequestMethod() + " " + path;
    try {
      switch (route) {
        case "POST /order-book/charge":
          send(exchange, 200, reply(0, null,
              unbilledOrder(MAPPER.readTree(exchange.getRequestBody()).path("orderCode").asText(null))));
          break;
        case "POST /order-book":
          ArrayNode orders = MAPPER.createArrayNode();
          for (JsonNode code : MAPPER.readTree(exchange.getRequestBody())) {
            orders.add(unbilledOrder(code.asText()));
          }
          send(exchange, 200, reply(0, null, orders));
          break;
        case "GET /wallet/balance":
          String userId = query(exchange, "userId");
          ObjectNode balance = MAPPER.createObjectNode();
          if (userId != null && userId.matches("\\d{1,9}")) {
            balance.put("userId", Integer.parseInt(userId));
          }
          balance.put("balance", 0);
          send(exchange, 200, reply(0, null, balance));
          break;
        case "POST /wallet/balance":
          MAPPER.readTree(exchange.getRequestBody());
          send(exchange, 200, reply(0, null, MAPPER.createObjectNode()
              .put("paymentCompletedFromWallet", false).put("isActive", false)));
          break;
        case "POST /wallet/transaction":
          MAPPER.readTree(exchange.getRequestBody());
          send(exchange, 200, reply(0, null, MAPPER.createArrayNode()));
          break;
        default:
          send(exchange, 404, reply(404, "no such call: " + route, null));
      }
    } catch (IOException e) {
      send(exchange, 400, reply(400, String.valueOf(e.getMessage()), null));
    }
  }

  private static ObjectNode unbilledOrder(String orderCode) {
    ObjectNode order = MAPPER.createObjectNode();
    order.put("orderCode", orderCode);
    order.set("charges", MAPPER.createArrayNode());
    order.put("totalCharge", 0);
    return order;
  }

  private static String query(HttpExchange exchange, String name) {
    String query = exchange.getRequestURI().getRawQuery();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      String[] keyValue = pair.split("=", 2);
      if (keyValue.length == 2 && keyValue[0].equals(name)) {
        return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
      }
    }
    return null;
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
