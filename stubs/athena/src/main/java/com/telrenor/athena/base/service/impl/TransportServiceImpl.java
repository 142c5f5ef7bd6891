// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.service.impl;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.service.TransportService;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * The one HTTP client behind both APIs (base and the older transport one): RestTemplate carries
 * the bytes, Jackson writes bodies and reads replies. It sits under base.service, which every
 * app scans.
 */
@Slf4j
@Service
public class TransportServiceImpl implements TransportService,
    com.telrenor.athena.transport.service.TransportService {

    private static final Integer SUCCESS = 0;

    private final RestTemplate restTemplate = new RestTemplate();

    private final ObjectMapper objectMapper;

    private final Map<String, String> baseUrls = new ConcurrentHashMap<>();

    public TransportServiceImpl(ObjectProvider<ObjectMapper> objectMapper) {
        this.objectMapper = objectMapper.getIfUnique(() -> Jackson2ObjectMapperBuilder.json().build());
    }

    @Override
    public void registerService(String baseUrl, String serviceName) {
        log.info("Service {} registered at {}", serviceName, baseUrl);
        baseUrls.put(serviceName, baseUrl);
    }

    @Override
    public String executeGet(String url, Map<String, String> params, Map<String, String> headers,
        String serviceName) {
        try {
            byte[] reply = exchange(HttpMethod.GET, url, null, params, headers);
            return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
        } catch (RestClientException | IOException e) {
            throw failed(url, e);
        }
    }

    /** Serves both APIs (same signature in each), so it leaves the reply code to the caller. */
    @Override
    public <T> T executeGetGeneric(ParameterizedTypeReference<T> type, String url,
        Map<String, String> params, Map<String, String> headers, String serviceName) {
        try {
            return read(exchange(HttpMethod.GET, url, null, params, headers), typeOf(type));
        } catch (RestClientException | IOException e) {
            throw failed(url, e);
        }
    }

    @Override
    public <T> T executePostGeneric(String url, Object body, Map<String, String> params,
        Map<String, String> headers, ParameterizedTypeReference<T> type, Protocol protocol,
        String serviceName) {
        return call(HttpMethod.POST, url, body, params, headers, typeOf(type));
    }

    @Override
    public <T> T executePutGeneric(String url, Object body, Map<String, String> params,
        Map<String, String> headers, ParameterizedTypeReference<T> type, String serviceName) {
        return call(HttpMethod.PUT, url, body, params, headers, typeOf(type));
    }

    @Override
    public <T> T executeGet(String url, Map<String, String> params, Map<String, String> headers,
        Class<T> type, String serviceName) {
        return checked(HttpMethod.GET, url, null, params, headers, type);
    }

    @Override
    public <T> T executePostGeneric(String url, Object body, Map<String, String> params,
        Map<String, String> headers, ParameterizedTypeReference<T> type,
        com.telrenor.athena.transport.enums.Protocol protocol, String serviceName) {
        return checked(HttpMethod.POST, url, body, params, headers, type == null ? null : type.getType());
    }

    /** Base API: the reply is returned whatever its code. */
    private <T> T call(HttpMethod method, String url, Object body, Map<String, String> params,
        Map<String, String> headers, JavaType type) {
        try {
            return read(exchange(method, url, body, params, headers), type);
        } catch (RestClientException | IOException e) {
            throw failed(url, e);
        }
    }

    /**
     * Older API: the reply is read as a GenericResponseDto when no type is given, and one whose
     * code is not 0 is refused.
     */
    private <T> T checked(HttpMethod method, String url, Object body, Map<String, String> params,
        Map<String, String> headers, Type type) {
        T reply;
        try {
            reply = read(exchange(method, url, body, params, headers),
                objectMapper.constructType(type == null ? GenericResponseDto.class : type));
        } catch (RestClientException | IOException e) {
            throw failed(url, e);
        }
        if (reply instanceof GenericResponseDto && !SUCCESS.equals(((GenericResponseDto<?>) reply).getCode())) {
            throw new TransportException(url,
                ((GenericResponseDto<?>) reply).getMessage(),
                TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
        }
        return reply;
    }

    /**
     * A failed call, in either API, keeping the error (e.g. HttpClientErrorException) as its cause.
     * The older API's exception extends the base one, so it serves callers of both.
     */
    private TransportException failed(String url, Exception cause) {
        TransportException e = new TransportException(url,
            cause.getMessage(),
            TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
        e.initCause(cause);
        return e;
    }

    private JavaType typeOf(ParameterizedTypeReference<?> type) {
        return type == null ? null : objectMapper.constructType(type.getType());
    }

    private <T> T read(byte[] reply, JavaType type) throws IOException {
        if (type == null || reply == null || reply.length == 0) {
            return null;
        }
        return objectMapper.readValue(reply, type);
    }

    /** Sends the request (body as JSON, null params and headers left out) and returns the reply body. */
    private byte[] exchange(HttpMethod method, String url, Object body, Map<String, String> params,
        Map<String, String> headers) throws IOException {
        UriComponentsBuilder uri = UriComponentsBuilder.fromUriString(url);
        if (params != null) {
            params.forEach((k, v) -> {
                if (v != null) {
                    uri.queryParam(k, v);
                }
            });
        }
        URI target = uri.build().encode().toUri();
        HttpHeaders httpHeaders = new HttpHeaders();
        if (headers != null) {
            headers.forEach((k, v) -> {
                if (v != null) {
                    httpHeaders.set(k, v);
                }
            });
        }
        byte[] json = null;
        if (body != null) {
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);
            json = objectMapper.writeValueAsBytes(body);
        }
        log.debug("{} {}", method, target);
        return restTemplate.exchange(target, method, new HttpEntity<>(json, httpHeaders), byte[].class).getBody();
    }
}
