package com.dortavik.raas.metadata.config;

import com.dortavik.raas.raas_auth.interceptor.InterServiceValidationInterceptor;

import javax.persistence.EntityManagerFactory;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.support.OpenEntityManagerInViewInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Every request must carry this service's Service-key; its Context header fills RaasUserContext.
 * As Boot does when its JPA auto-configuration runs, the entity manager stays open for the whole
 * request, so lazy associations load while the response is built.
 */
@Configuration
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class WebMvcConfig implements WebMvcConfigurer {

  private final InterServiceValidationInterceptor interServiceValidationInterceptor;

  private final EntityManagerFactory entityManagerFactory;

  @Override
  public void addInterceptors(final InterceptorRegistry registry) {
    OpenEntityManagerInViewInterceptor openEntityManagerInView = new OpenEntityManagerInViewInterceptor();
    openEntityManagerInView.setEntityManagerFactory(entityManagerFactory);
    registry.addWebRequestInterceptor(openEntityManagerInView);
    registry.addInterceptor(interServiceValidationInterceptor);
  }
}
