/*
 * Holds the base URL and token for the supply client, read from raas.supply properties; each field
 * falls back to its placeholder default when unset.
 */
package com.dortavik.raas.trip_management.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SupplyClientConfig {

    @Value("${raas.supply.baseUrl:true}")
    private String baseUrl;

    @Value("${raas.supply.token:dummy}")
    private String token;

    public String getBaseUrl() {
        return baseUrl;
    }


    public String getToken() {
        return token;
    }
}
