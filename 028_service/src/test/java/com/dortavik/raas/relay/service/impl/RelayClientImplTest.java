/*
 * Starts a JDK HttpServer on a free local port that records the body and headers it receives and
 * answers with a fixed reply, then points a real RelayClientImpl at it. The token service is a
 * mock, so the test shows which header carries which token. It also shows that the vehicle list
 * goes out as a JSON array and that the reply comes back as typed DTOs.
 */
package com.dortavik.raas.relay.service.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.raas_auth.service.TokenValidationService;
import com.dortavik.raas.relay.dto.NodeAndRelayPilotDto;
import com.dortavik.raas.relay.service.RelayClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.service.impl.TransportServiceImpl;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/** The relay client over HTTP, against a local server that answers as the relay does. */
class RelayClientImplTest {

  @Test
  void nextStopAndPilotPostsTheVehiclesWithTheServiceHeaders() throws Exception {
    // The handler runs on a server thread, so the body and headers reach the test thread through
    // AtomicReferences.
    AtomicReference<String> sent = new AtomicReference<>();
    AtomicReference<Headers> headers = new AtomicReference<>();
    // Port 0 lets the system pick a free port, which is read back for the client's base URL.
    HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    relay.createContext("/relay/nextPilotAndStop", exchange -> {
      sent.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      headers.set(exchange.getRequestHeaders());
      byte[] reply = ("{\"code\":0,\"data\":[{\"vehicleNumber\":\"KA01AB1234\",\"nextStopCode\":\"HYD\","
          + "\"nextStop\":\"Hyderabad Hub\",\"pilotId\":\"RP-1\"}]}").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The length must equal the bytes written, since it is sent as Content-Length.
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    relay.start();
    try {
      TokenValidationService tokens = mock(TokenValidationService.class);
      // getToken returns the key itself and getContextToken a different value, so the asserts can
      // tell the Service-key header from the Context header.
      when(tokens.getToken("relay-key")).thenReturn("relay-key");
      when(tokens.getContextToken("relay-key")).thenReturn("context-jwt");
      RelayClient client = new RelayClientImpl(new TransportServiceImpl(
          new DefaultListableBeanFactory().getBeanProvider(ObjectMapper.class)), new HeaderUtils(tokens));
      client.registerWebServiceUrl("http://127.0.0.1:" + relay.getAddress().getPort() + "/", "relay-key");

      GenericResponseDto<List<NodeAndRelayPilotDto>> reply =
          client.getNextStopAndPilot(Collections.singletonList("KA01AB1234"));

      assertThat(sent.get()).isEqualTo("[\"KA01AB1234\"]");
      assertThat(headers.get().getFirst("Service-key")).isEqualTo("relay-key");
      assertThat(headers.get().getFirst("Context")).isEqualTo("context-jwt");
      assertThat(reply.getData()).extracting(NodeAndRelayPilotDto::getNextStop, NodeAndRelayPilotDto::getPilotId)
          .containsExactly(tuple("Hyderabad Hub", "RP-1"));
    } finally {
      // Delay 0 frees the port at once, also after a failed assertion.
      relay.stop(0);
    }
  }
}
