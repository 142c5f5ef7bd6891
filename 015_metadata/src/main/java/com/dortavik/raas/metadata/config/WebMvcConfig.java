package com.dortavik.raas.metadata.config;

import com.dortavik.raas.raas_auth.interceptor.InterServiceValidationInterceptor;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Every request must carry this service's Service-key; its Context header fills RaasUserContext.
 */
@Configuration
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class WebMvcConfig implements WebMvcConfigurer {

  private final InterServiceValidationInterceptor interServiceValidationInterceptor;

  @Override
  public void addInterceptors(final InterceptorRegistry registry) {
    registry.addInterceptor(interServiceValidationInterceptor);
  }
}
