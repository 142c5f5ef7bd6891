package com.dortavik.raas.supply.config;

import com.dortavik.raas.raas_auth.interceptor.InterServiceValidationInterceptor;
import com.dortavik.raas.supply.interceptor.AuthenticationInterceptor;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Calls from other services (/internal, and the WhatsApp bot's /whatsapp) carry this service's
 * Service-key, and their Context header fills RaasUserContext. Every other request of the supply
 * app is signed in with an OAuth2 bearer token, whose user fills RaasUserContext.
 */
@Configuration
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class WebMvcConfig implements WebMvcConfigurer {

  private static final String[] SERVICE_PATHS = {"/internal/**", "/whatsapp/**"};

  private final InterServiceValidationInterceptor interServiceValidationInterceptor;
  private final AuthenticationInterceptor authenticationInterceptor;

  @Override
  public void addInterceptors(final InterceptorRegistry registry) {
    registry.addInterceptor(interServiceValidationInterceptor).addPathPatterns(SERVICE_PATHS);
    registry.addInterceptor(authenticationInterceptor).excludePathPatterns(SERVICE_PATHS)
        .excludePathPatterns("/ping", "/error");
  }
}
