/*
 * Contract for checking service keys and carrying user context between services as signed tokens.
 */
package com.dortavik.raas.raas_auth.service;

public interface TokenValidationService {

    void verifyToken(String token);

    void setToken();

    String getToken(String serviceAuthToken);

    String getContextToken(String serviceAuthToken);

    void populateContext(String token);

}
