/*
 * Registers the inter-service validation interceptor for every Spring MVC request except /error.
 */
package com.dortavik.raas.trip_management.config;

import com.dortavik.raas.raas_auth.interceptor.InterServiceValidationInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Checks the Service-key of every request and fills RaasUserContext from its Context header.
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

  /**
   * Injected through the constructor; this class only registers it.
   */
  private final InterServiceValidationInterceptor interServiceValidationInterceptor;

  @Autowired
  public WebConfig(final InterServiceValidationInterceptor interServiceValidationInterceptor) {
    this.interServiceValidationInterceptor = interServiceValidationInterceptor;
  }

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // /error is where Spring Boot forwards failed requests, so excluding it lets those forwards
    // through without the check.
    registry.addInterceptor(interServiceValidationInterceptor).excludePathPatterns("/error");
  }
}
