/*
 * Implements the matching client over a shared TransportService. Registration trims one trailing
 * slash from the base URL, registers it with the transport under a fixed cache name and stores the
 * token. Each request then appends a path to that base URL, adds authentication headers built from
 * the stored token, and passes the base URL as the service key. Registration must therefore come
 * before any request.
 */
package com.dortavik.raas.matching.client.service.impl;

import com.dortavik.raas.matching.client.service.SupplyMatchingService;
import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class SupplyMatchingServiceImpl implements SupplyMatchingService {
    /**
     * Cache name given to the transport when the base URL is registered.
     */
    private static final String CACHE_NAME = "api.raas.matching";
    private final TransportService transportService;
    private final HeaderUtils headerUtils;
    /**
     * Set only through registerWebServiceUrl and read by every request method.
     */
    private String webUrl;
    private String accessToken;

    private void registerWebServiceUrl(String webServiceUrl) {
        // Removes one trailing slash, so "base/" becomes "base" and the appended paths, which
        // start with a slash, do not produce a double slash.
        if (webServiceUrl.endsWith("/")) {
            webServiceUrl = webServiceUrl.substring(0, webServiceUrl.length() - 1);
        }
        this.webUrl = webServiceUrl;
        transportService.registerService(webUrl, CACHE_NAME);
    }

    @Override
    public void registerWebServiceUrl(String webServiceUrl, String accessToken) {
        // The URL is registered with the transport before the token is stored.
        registerWebServiceUrl(webServiceUrl);
        this.accessToken = accessToken;
    }

    @Override
    public GenericResponseDto<Boolean> matchingFeedback(
            MatchingFeedbackDto matchingFeedbackDto) throws TransportException {
        String requestPath = webUrl + "/matching/feedback";
        // Posts the DTO as JSON; the final webUrl argument matches the key the URL was registered
        // under.
        return (GenericResponseDto) transportService.executePostGeneric
                (requestPath, matchingFeedbackDto, null, headerUtils.getAuthenticationHeaders(accessToken),
                        new ParameterizedTypeReference<GenericResponseDto<Boolean>>() {}, Protocol.PROTOCOL_JSON,
                        webUrl);
    }

    @Override
    public GenericResponseDto<VehicleMatchingDTO> getLatestMatchingByOrder(String orderId)
            throws TransportException {
        // orderId is appended directly to the path as given.
        return transportService.executeGetGeneric(
                new ParameterizedTypeReference<GenericResponseDto<VehicleMatchingDTO>>() {},
                webUrl + "/matching/order/" + orderId, null,
                headerUtils.getAuthenticationHeaders(accessToken), webUrl);
    }

    @Override
    public GenericResponseDto<PaginatedResponse<VehicleMatchingDTO>> getPendingMatchingBySupplier(
            String supplierId, Integer page, Integer size) throws TransportException {
        // String.valueOf turns a null page or size into the text "null", which is sent as a
        // parameter rather than left out.
        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return transportService.executeGetGeneric(
                new ParameterizedTypeReference<GenericResponseDto<PaginatedResponse<VehicleMatchingDTO>>>() {},
                webUrl + "/matching/pending", params,
                headerUtils.getAuthenticationHeaders(accessToken), webUrl);
    }
}
