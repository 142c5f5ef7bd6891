/*
 * Plain stand-in for the SSO sign-in service (port 8090). It issues and checks bearer tokens for the
 * users and clients listed in a JSON file (users.json), and serves what 030's SSOServiceClient calls
 * and what an OAuth2 resource server needs to check a token:
 *   POST /oauth/token  form grant_type=password&username=&password= (username = name, mobile or email)
 *                      or grant_type=client_credentials with client_id/client_secret (form or Basic)
 *                      -> {"access_token","token_type":"bearer","expires_in","scope"}; 400/401 {"error",...}
 *   POST /sso/token    the same form -> Response {"status":"SUCCESS","data":<that token>,"errorMessage":null}
 *   GET|POST /oauth/check_token?token=  (Spring Security OAuth2 CheckTokenEndpoint shape)
 *                      -> {"active":true,"exp","client_id","scope","authorities","user_name","email",
 *                          "mobile","first_name","last_name"}; unknown or expired: 400 {"error":"invalid_token"}
 *   POST /user         Authorization: Bearer <token>, body LdapUser -> Response with the stored user, or
 *                      status FAILURE "Email, mobile number or employee code already exists"; 401 without a valid token
 *   GET /group/users?groupCn=&groupOu=   and   GET /multiple-users?usernames=  -> Response with LdapUsers
 * Users and tokens live in memory; the file is read at start. Arguments: [users.json] [port].
 */
package stubs.sso;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SsoStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();
  private static final long TOKEN_SECONDS = 12 * 3600;
  private static final String[] LDAP_FIELDS =
      {"name", "firstName", "lastName", "email", "contactNumber", "ou"};
  private static final List<String> LIST_PARAMS = List.of("groupCn", "usernames");

  private final JsonNode clients;
  private final JsonNode groups;
  private final List<JsonNode> users;
  /** Token to its check_token answer (which holds "exp" in epoch seconds). */
  private final Map<String, ObjectNode> tokens = new ConcurrentHashMap<>();

  public SsoStandIn(JsonNode file) {
    clients = file.path("clients");
    groups = file.path("groups");
    users = new CopyOnWriteArrayList<>();
    file.path("users").forEach(users::add);
  }

  public static void main(String[] args) throws IOException {
    JsonNode file = args.length > 0 ? MAPPER.readTree(new File(args[0]))
        : MAPPER.readTree(SsoStandIn.class.getResourceAsStream("/users.json"));
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
    new SsoStandIn(file).start(port);
    System.out.println("SSO stand-in on 127.0.0.1:" + port);
  }

  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/oauth/token", exchange -> handle(exchange, false, this::token));
    server.createContext("/sso/token", exchange -> handle(exchange, true, this::token));
    server.createContext("/oauth/check_token", exchange -> handle(exchange, false, this::checkToken));
    server.createContext("/user", exchange -> handle(exchange, true, this::createUser));
    server.createContext("/group/users", exchange -> handle(exchange, true, this::groupUsers));
    server.createContext("/multiple-users", exchange -> handle(exchange, true, this::multipleUsers));
    server.start();
    return server;
  }

  private interface Handler {
    JsonNode answer(HttpExchange exchange, Map<String, List<String>> params) throws IOException;
  }

  /** An answer or an error; wrapped answers are the SSO's Response {status, data, errorMessage}. */
  private static final class Failure extends RuntimeException {
    private final int status;
    private final String error;

    Failure(int status, String error, String description) {
      super(description);
      this.status = status;
      this.error = error;
    }
  }

  private void handle(HttpExchange exchange, boolean wrapped, Handler handler) throws IOException {
    try {
      Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        parse(body).forEach((key, values) -> params.computeIfAbsent(key, k -> new ArrayList<>()).addAll(values));
      }
      JsonNode answer = handler.answer(exchange, params);
      send(exchange, 200, wrapped ? response("SUCCESS", answer, null) : answer);
    } catch (Failure f) {
      // Refusals of a request itself are HTTP errors; SSO business refusals come back as FAILURE.
      if (wrapped) {
        send(exchange, f.status, response("FAILURE", null, f.getMessage()));
      } else {
        send(exchange, f.status, MAPPER.createObjectNode().put("error", f.error)
            .put("error_description", f.getMessage()));
      }
    } catch (IOException | RuntimeException e) {
      send(exchange, 400, response("FAILURE", null, String.valueOf(e.getMessage())));
    }
  }

  private JsonNode token(HttpExchange exchange, Map<String, List<String>> params) {
    String grantType = first(params, "grant_type");
    ObjectNode claims = MAPPER.createObjectNode();
    // Every token gets read and write and any requested scope is ignored, while Spring Security
    // OAuth2's token endpoint issues the requested scopes after checking them against the
    // client's.
    claims.putArray("scope").add("read").add("write");
    if ("password".equals(grantType)) {
      String username = first(params, "username");
      JsonNode user = users.stream().filter(u -> matches(u, username)).findFirst().orElse(null);
      if (user == null || !user.hasNonNull("password")
          || !user.path("password").asText().equals(first(params, "password"))) {
        throw new Failure(400, "invalid_grant", "Bad credentials");
      }
      // The password grant takes the client id without checking any secret and falls back to
      // raas-app, whereas Spring Security OAuth2's token endpoint refuses a request whose client
      // is not authenticated.
      claims.put("client_id", clientId(exchange, params, "raas-app"));
      claims.put("user_name", user.path("name").asText());
      claims.set("authorities", user.path("authorities").deepCopy());
      claims.put("email", user.path("email").asText(""));
      claims.put("mobile", user.path("contactNumber").asText(""));
      claims.put("first_name", user.path("firstName").asText(""));
      claims.put("last_name", user.path("lastName").asText(""));
    } else if ("client_credentials".equals(grantType)) {
      String clientId = clientId(exchange, params, null);
      String secret = clientSecret(exchange, params);
      JsonNode client = null;
      for (JsonNode each : clients) {
        if (each.path("clientId").asText().equals(clientId)
            && each.path("clientSecret").asText().equals(secret)) {
          client = each;
        }
      }
      if (client == null) {
        throw new Failure(401, "invalid_client", "Bad client credentials");
      }
      claims.put("client_id", clientId);
      claims.set("authorities", client.path("authorities").deepCopy());
    } else {
      throw new Failure(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
    }
    String token = UUID.randomUUID().toString();
    claims.put("active", true);
    claims.put("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
    tokens.put(token, claims);
    return MAPPER.createObjectNode().put("access_token", token).put("token_type", "bearer")
        .put("expires_in", TOKEN_SECONDS).put("scope", "read write");
  }

  private JsonNode checkToken(HttpExchange exchange, Map<String, List<String>> params) {
    return valid(first(params, "token"));
  }

  private JsonNode createUser(HttpExchange exchange, Map<String, List<String>> params)
      throws IOException {
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    try {
      valid(authorization == null ? null : authorization.replaceFirst("(?i)^bearer\\s+", ""));
    } catch (Failure f) {
      throw new Failure(401, "unauthorized", "Full authentication is required");
    }
    JsonNode user = MAPPER.readTree(exchange.getRequestBody());
    if (!user.hasNonNull("name") || user.path("name").asText().isEmpty()) {
      throw new Failure(400, "invalid_request", "name is required");
    }
    synchronized (users) {
      for (JsonNode existing : users) {
        if (same(existing, user, "email") || same(existing, user, "contactNumber")
            || same(existing, user, "employeeCode")) {
          throw new Failure(200, "conflict", "Email, mobile number or employee code already exists");
        }
      }
      ObjectNode stored = user.deepCopy();
      if (!stored.has("authorities")) {
        stored.putArray("authorities");
      }
      users.add(stored);
      return ldapUser(stored);
    }
  }

  private JsonNode groupUsers(HttpExchange exchange, Map<String, List<String>> params) {
    List<String> cns = params.getOrDefault("groupCn", List.of());
    String ou = first(params, "groupOu");
    ArrayNode reply = MAPPER.createArrayNode();
    for (JsonNode group : groups) {
      if (cns.contains(group.path("cn").asText()) && group.path("ou").asText().equals(ou)) {
        for (JsonNode member : group.path("members")) {
          users.stream().filter(u -> u.path("name").asText().equals(member.asText()))
              .forEach(u -> reply.add(ldapUser(u)));
        }
      }
    }
    return reply;
  }

  private JsonNode multipleUsers(HttpExchange exchange, Map<String, List<String>> params) {
    List<String> names = params.getOrDefault("usernames", List.of());
    ArrayNode reply = MAPPER.createArrayNode();
    users.stream().filter(u -> names.contains(u.path("name").asText()))
        .forEach(u -> reply.add(ldapUser(u)));
    return reply;
  }

  private ObjectNode valid(String token) {
    ObjectNode claims = token == null ? null : tokens.get(token);
    // An expired token gets the same "Token was not recognised" message as an unknown one, while
    // Spring's CheckTokenEndpoint answers an expired token with "Token has expired".
    if (claims == null || claims.path("exp").asLong() < System.currentTimeMillis() / 1000) {
      throw new Failure(400, "invalid_token", "Token was not recognised");
    }
    return claims;
  }

  private static boolean matches(JsonNode user, String username) {
    return username != null && (username.equals(user.path("name").asText())
        || username.equals(user.path("contactNumber").asText())
        || username.equals(user.path("email").asText()));
  }

  private static boolean same(JsonNode a, JsonNode b, String field) {
    return b.hasNonNull(field) && !b.path(field).asText().isEmpty()
        && b.path(field).asText().equals(a.path(field).asText());
  }

  private static ObjectNode ldapUser(JsonNode user) {
    ObjectNode reply = MAPPER.createObjectNode();
    for (String field : LDAP_FIELDS) {
      reply.set(field, user.get(field));
    }
    return reply;
  }

  private static String[] basic(HttpExchange exchange) {
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
      return null;
    }
    String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
        StandardCharsets.UTF_8);
    return decoded.split(":", 2);
  }

  private static String clientId(HttpExchange exchange, Map<String, List<String>> params,
      String otherwise) {
    String[] basic = basic(exchange);
    String clientId = basic != null ? basic[0] : first(params, "client_id");
    return clientId != null ? clientId : otherwise;
  }

  private static String clientSecret(HttpExchange exchange, Map<String, List<String>> params) {
    String[] basic = basic(exchange);
    return basic != null && basic.length > 1 ? basic[1] : first(params, "client_secret");
  }

  private static String first(Map<String, List<String>> params, String key) {
    List<String> values = params.get(key);
    return values == null || values.isEmpty() ? null : values.get(0);
  }

  /** Query or form pairs; the list parameters may also come comma-separated. */
  private static Map<String, List<String>> parse(String raw) {
    Map<String, List<String>> params = new HashMap<>();
    for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
      String[] keyValue = pair.split("=", 2);
      String key = URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8);
      String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
      List<String> values = params.computeIfAbsent(key, k -> new ArrayList<>());
      values.addAll(LIST_PARAMS.contains(key) ? Arrays.asList(value.split(",")) : List.of(value));
    }
    return params;
  }

  private static ObjectNode response(String status, JsonNode data, String errorMessage) {
    ObjectNode response = MAPPER.createObjectNode().put("status", status);
    response.set("data", data);
    response.put("errorMessage", errorMessage);
    return response;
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
