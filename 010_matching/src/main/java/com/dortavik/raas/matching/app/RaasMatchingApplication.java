/*
 * Boots the matching service either as a standalone Spring Boot process through main or as a WAR
 * in a servlet container through configure. Both paths load the same two configuration sources,
 * this class and PropertySourceConfig.
 */
package com.dortavik.raas.matching.app;

import com.dortavik.raas.matching.config.PropertySourceConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.web.client.RestTemplate;

/**
 * Scans packages outside this module so that their components join the context. Hibernate JPA
 * auto-configuration is excluded, and AspectJ proxies are enabled for aspects the scan finds.
 */
@Configuration
@ComponentScan({"com.dortavik.raas", "com.telrenor.athena.base.service", "com.dortavik.raas.communication",
    "com.dortavik.zoom.util.lock", "com.dortavik.zoom.util.cache",
    "com.dortavik.distributed.aspect", "com.dortavik.raas.raas_auth",
    "com.dortavik.raas.raas_aws",})
@SpringBootApplication(exclude = HibernateJpaAutoConfiguration.class)
@EnableAspectJAutoProxy
public class RaasMatchingApplication extends SpringBootServletInitializer {

  // Stops SpringBootServletInitializer from registering its error page filter when deployed to a
  // container.
  public RaasMatchingApplication() {
    this.setRegisterErrorPageFilter(false);
  }

  public static void main(String[] args) {
    Class[] sources = new Class[] {RaasMatchingApplication.class, PropertySourceConfig.class};
    SpringApplication.run(sources, args);
  }

  @Override
  protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
    // Lists the same sources as main, so a container deployment builds the same context as a
    // standalone run.
    return application.sources(RaasMatchingApplication.class, PropertySourceConfig.class);
  }

  // One RestTemplate for plain HTTP calls; ExternalServiceImpl receives a RestTemplate through its
  // constructor.
  @Bean
  public RestTemplate restTemplate() {
    return new RestTemplate();
  }

}
