/*
 * Registers the inter-service interceptor on every path except /error, and provides the
 * application's single RestTemplate bean.
 */
package com.dortavik.raas.relay.config;

import com.dortavik.raas.raas_auth.interceptor.InterServiceValidationInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Checks the Service-key of every request and fills RaasUserContext from its Context header; the
 * RestTemplate is the one the Chronos poll uses.
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

  private final InterServiceValidationInterceptor interServiceValidationInterceptor;

  @Autowired
  public WebConfig(final InterServiceValidationInterceptor interServiceValidationInterceptor) {
    this.interServiceValidationInterceptor = interServiceValidationInterceptor;
  }

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // /error is left out, so the error page Boot forwards failed requests to is served without
    // running the check a second time.
    registry.addInterceptor(interServiceValidationInterceptor).excludePathPatterns("/error");
  }

  @Bean
  public RestTemplate restTemplate() {
    // A RestTemplate with default settings; the tracking poll test binds a MockRestServiceServer
    // to this same bean.
    return new RestTemplate();
  }
}
