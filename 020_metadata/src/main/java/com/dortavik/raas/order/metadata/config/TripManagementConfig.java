/*
 * Exposes the trip management base URL and token from properties; neither has a default, so both
 * must be set for the context to start.
 */
package com.dortavik.raas.order.metadata.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TripManagementConfig {

  @Value("${trip.management.baseUrl}")
  private String baseUrl;

  @Value("${trip.management.token}")
  private String token;

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getToken() {
    return token;
  }

}
