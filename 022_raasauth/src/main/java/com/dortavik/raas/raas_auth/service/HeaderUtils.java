/*
 * Builds the headers for a call to another service, using the same header names the interceptor
 * reads.
 */
package com.dortavik.raas.raas_auth.service;

import com.dortavik.raas.raas_auth.service.impl.TokenValidationServiceImpl;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class HeaderUtils {

    private final TokenValidationService tokenValidationService;

    public Map<String, String> getAuthenticationHeaders(String secretKey) {
        Map<String, String> authHeaders = new HashMap<String, String>();
        authHeaders.put("Service-key", tokenValidationService.getToken(secretKey));
        // The context token is signed from the current thread's RaasUserContext, so this must run
        // on the thread whose context holds the user to forward.
        authHeaders.put(TokenValidationServiceImpl.CONTEXT_HEADER_KEY,
            tokenValidationService.getContextToken(secretKey));
        authHeaders.put(HttpHeaders.ACCEPT, "application/json;charset=UTF-8");
        return authHeaders;
    }
}
