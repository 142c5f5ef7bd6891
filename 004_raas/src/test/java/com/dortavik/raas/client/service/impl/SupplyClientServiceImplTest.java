/*
 * Checks the supply client end to end against a local HTTP server that records each request's path
 * with its Service-key and Context headers and answers in the code/data envelope. The mocked
 * TokenValidationService turns the key given at registration into the Service-key value and the
 * Context token, and HeaderUtils puts both on each call. The final assertion checks the paths the
 * client built, the headers and the order of the calls.
 */
package com.dortavik.raas.client.service.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.raas_auth.service.TokenValidationService;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import com.telrenor.athena.base.service.impl.TransportServiceImpl;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/** The supply client reaches supply's internal reads with this service's key and user context. */
class SupplyClientServiceImplTest {

  /**
   * Appended on the server's handler thread and read on the test thread, hence a thread-safe list.
   */
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private HttpServer supply;

  @AfterEach
  void stop() {
    supply.stop(0);
  }

  @Test
  void internalReadsReachSupplyWithServiceKey() throws Exception {
    // Port 0 lets the system pick a free port, which the registered URL reads back from
    // getAddress.
    supply = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    supply.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      requests.add(path + " " + exchange.getRequestHeaders().getFirst("Service-key") + " "
          + exchange.getRequestHeaders().getFirst("Context"));
      // Vehicle lookups get a single object and every other path gets a list, so each client
      // method decodes its own shape.
      byte[] body = (path.contains("/vehicle/")
          ? "{\"code\":0,\"data\":{\"vehicleNo\":\"KA01AB1234\",\"feedback\":\"ACCEPTED\"}}"
          : "{\"code\":0,\"data\":[{\"vehicleNo\":\"KA01AB1234\",\"orderId\":\"O1\"}]}")
          .getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    supply.start();
    TokenValidationService tokens = mock(TokenValidationService.class);
    // The mock maps the registration key to itself as Service-key and to "ctx" as Context, the two
    // values every recorded request must carry.
    when(tokens.getToken("supply-key")).thenReturn("supply-key");
    when(tokens.getContextToken("supply-key")).thenReturn("ctx");
    SupplyClientServiceImpl client = new SupplyClientServiceImpl(new TransportServiceImpl(
        new DefaultListableBeanFactory().getBeanProvider(ObjectMapper.class)), new HeaderUtils(tokens));
    // The base URL ends in a slash, yet the asserted paths start with a single one, so the client
    // joins the two without doubling it.
    client.registerWebServiceUrl("http://127.0.0.1:" + supply.getAddress().getPort() + "/", "supply-key");

    assertThat(client.getVehicleDetailsFromOrder("O1").getData().getFeedback())
        .isEqualTo(VehicleFeedbackEnum.ACCEPTED);
    assertThat(client.getFeedbackListForSupplier("9876543210").getData().get(0).getOrderId())
        .isEqualTo("O1");
    // containsExactly also fixes the order: the vehicle read first, then the feedback list.
    assertThat(requests).containsExactly("/internal/match/vehicle/O1 supply-key ctx",
        "/internal/match/feedback/9876543210 supply-key ctx");
  }
}
