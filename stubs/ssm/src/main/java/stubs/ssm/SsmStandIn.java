/*
 * Stand-in for the AWS SSM parameter store (port 4583): a small HTTP server speaking the AWS JSON 1.1
 * protocol for the two calls the services make, AmazonSSM.GetParameters and AmazonSSM.GetParameter
 * (X-Amz-Target header), answering from a properties file of parameter names and secret values.
 * Arguments: [properties file] [port]; without a file it serves parameters.properties from its jar.
 */
package stubs.ssm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

public class SsmStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final Properties parameters;

  public SsmStandIn(Properties parameters) {
    this.parameters = parameters;
  }

  public static void main(String[] args) throws IOException {
    Properties parameters = new Properties();
    try (InputStream in = args.length > 0 ? new FileInputStream(args[0])
        : SsmStandIn.class.getResourceAsStream("/parameters.properties")) {
      parameters.load(in);
    }
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 4583;
    new SsmStandIn(parameters).start(port);
    System.out.println("SSM stand-in on 127.0.0.1:" + port + " with " + parameters.size() + " parameters");
  }

  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      // No AWS Signature Version 4 Authorization header is checked here, though the real SSM
      // rejects unsigned requests, so any caller gets answers.
      String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
      JsonNode request = "POST".equals(exchange.getRequestMethod())
          ? MAPPER.readTree(exchange.getRequestBody()) : MAPPER.createObjectNode();
      if (target.equals("AmazonSSM.GetParameters")) {
        ObjectNode reply = MAPPER.createObjectNode();
        ArrayNode found = reply.putArray("Parameters");
        ArrayNode invalid = reply.putArray("InvalidParameters");
        for (JsonNode name : request.path("Names")) {
          if (parameters.containsKey(name.asText())) {
            found.add(parameter(name.asText()));
          } else {
            invalid.add(name.asText());
          }
        }
        send(exchange, 200, reply);
      } else if (target.equals("AmazonSSM.GetParameter")) {
        String name = request.path("Name").asText();
        if (parameters.containsKey(name)) {
          ObjectNode reply = MAPPER.createObjectNode();
          reply.set("Parameter", parameter(name));
          send(exchange, 200, reply);
        } else {
          send(exchange, 400, error("ParameterNotFound", "Parameter " + name + " not found."));
        }
      } else {
        send(exchange, 400, error("UnknownOperationException", "Unsupported operation " + target));
      }
    } catch (Exception e) {
      send(exchange, 400, error("SerializationException", String.valueOf(e.getMessage())));
    }
  }

  private ObjectNode parameter(String name) {
    ObjectNode parameter = MAPPER.createObjectNode();
    parameter.put("Name", name);
    // Each parameter comes back as a SecureString at version 1 with its plain value, and
    // WithDecryption is ignored; the real SSM gives a SecureString's encrypted value unless
    // WithDecryption is true.
    parameter.put("Type", "SecureString");
    parameter.put("Value", parameters.getProperty(name));
    parameter.put("Version", 1);
    return parameter;
  }

  private static ObjectNode error(String type, String message) {
    ObjectNode error = MAPPER.createObjectNode();
    error.put("__type", type);
    error.put("message", message);
    return error;
  }

  private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
    byte[] bytes = MAPPER.writeValueAsBytes(body);
    exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
