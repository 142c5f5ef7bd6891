// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.service;

import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.exception.TransportException;
import java.util.Map;
import org.springframework.core.ParameterizedTypeReference;

/**
 * Calls other services over HTTP with JSON. url is absolute; params are query parameters; the
 * reply is read into type (dropped when type is null).
 */
public interface TransportService {

    void registerService(String baseUrl, String serviceName);

    /** The raw reply body. */
    String executeGet(String url, Map<String, String> params, Map<String, String> headers,
        String serviceName) throws TransportException;

    <T> T executeGetGeneric(ParameterizedTypeReference<T> type, String url,
        Map<String, String> params, Map<String, String> headers, String serviceName)
        throws TransportException;

    <T> T executePostGeneric(String url, Object body, Map<String, String> params,
        Map<String, String> headers, ParameterizedTypeReference<T> type, Protocol protocol,
        String serviceName) throws TransportException;

    <T> T executePutGeneric(String url, Object body, Map<String, String> params,
        Map<String, String> headers, ParameterizedTypeReference<T> type, String serviceName)
        throws TransportException;
}
