// Tests of the athena stand-in's HTTP client against a local HTTP server.
package com.telrenor.athena.base.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.StaticListableBeanFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.web.client.HttpClientErrorException;

class TransportServiceImplTest {

    private HttpServer server;

    private String url;

    /** What the server saw of the last request: method, query, header "Service-key", body. */
    private String seen;

    private final TransportServiceImpl transport = new TransportServiceImpl(
        new StaticListableBeanFactory().getBeanProvider(com.fasterxml.jackson.databind.ObjectMapper.class));

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    private void answer(String path, int status, String json) {
        server.createContext(path, exchange -> {
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                + exchange.getRequestHeaders().getFirst("Service-key") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Test
    void postSendsJsonWithParamsAndHeadersAndReadsTypedReply() {
        answer("/save", 200, "{\"code\":0,\"message\":\"SUCCESS\",\"data\":[\"a\",\"b\"],\"extra\":1}");
        GenericResponseDto<List<String>> reply = transport.executePostGeneric(url + "/save",
            Collections.singletonMap("id", 7), Collections.singletonMap("orderId", "o 1"),
            Map.of("Service-key", "k1"), new ParameterizedTypeReference<GenericResponseDto<List<String>>>() {},
            Protocol.PROTOCOL_JSON, url);
        assertEquals(List.of("a", "b"), reply.getData());
        assertEquals("POST orderId=o 1 k1 {\"id\":7}", seen);
    }

    @Test
    void olderApiRefusesNonZeroCodeEvenWithoutType() {
        answer("/save", 200, "{\"code\":400,\"message\":\"bad vehicle\"}");
        TransportException e = assertThrows(TransportException.class, () -> transport.executePostGeneric(
            url + "/save", null, null, null, null, Protocol.PROTOCOL_JSON, url));
        assertEquals("bad vehicle", e.getMessage());
    }

    @Test
    void httpClientErrorIsKeptAsCauseAndIsABaseTransportException() {
        answer("/trip", 404, "{\"error\":\"no trip\"}");
        com.telrenor.athena.base.exception.TransportException e = assertThrows(
            com.telrenor.athena.base.exception.TransportException.class,
            () -> transport.executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<String>>() {},
                url + "/trip", null, null, url));
        assertTrue(e instanceof TransportException);
        assertEquals("{\"error\":\"no trip\"}",
            ((HttpClientErrorException) e.getCause()).getResponseBodyAsString());
    }
}
