// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.transport.service;

import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportException;
import java.util.Map;
import org.springframework.core.ParameterizedTypeReference;

/**
 * Older API of the HTTP client. The one implementation also implements the base API:
 * com.telrenor.athena.base.service.impl.TransportServiceImpl.
 */
public interface TransportService {

    void registerService(String baseUrl, String serviceName);

    <T> T executeGet(String url, Map<String, String> params, Map<String, String> headers,
        Class<T> type, String serviceName) throws TransportException;

    <T> T executeGetGeneric(ParameterizedTypeReference<T> type, String url,
        Map<String, String> params, Map<String, String> headers, String serviceName)
        throws TransportException;

    <T> T executePostGeneric(String url, Object body, Map<String, String> params,
        Map<String, String> headers, ParameterizedTypeReference<T> type, Protocol protocol,
        String serviceName) throws TransportException;
}
