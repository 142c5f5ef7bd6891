/*
 * Starts the relay service either standalone through main or inside a servlet container through
 * configure. Both paths register this class and PropertySourceConfig as sources. Component
 * scanning then loads beans from the listed packages, with JPA auto-configuration excluded and
 * AspectJ proxies enabled.
 */
package com.dortavik.raas.relay.app;

import com.dortavik.raas.relay.config.PropertySourceConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

@Configuration
@ComponentScan(value = {"com.dortavik.raas.relay",
    "com.dortavik.raas.raas_auth",
    "com.dortavik.raas.raas_aws",
    "com.dortavik.raas.communication",
    "com.dortavik.raas.metadata",
    "com.dortavik.raas.trip_management",
    "com.dortavik.zoom.util.lock",
    "com.dortavik.zoom.util.cache",
    "com.dortavik.distributed.aspect",
    "com.telrenor.athena.base.service"})
@SpringBootApplication(exclude = {HibernateJpaAutoConfiguration.class})
@EnableAspectJAutoProxy
public class RaasRelayApp extends SpringBootServletInitializer {

  public RaasRelayApp() {
    // Stops the initializer from registering Spring Boot's error page filter when the app runs in
    // a servlet container.
    setRegisterErrorPageFilter(false);
  }

  public static void main(String[] args) {
    // PropertySourceConfig has no stereotype annotation, so scanning does not find it and it is
    // passed here as a source.
    SpringApplication.run(
        new Class<?>[]{RaasRelayApp.class, PropertySourceConfig.class},
        args);
  }

  @Override
  protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
    // Keep these sources in step with the ones in main so both launch paths build the same
    // context.
    return application.sources(RaasRelayApp.class, PropertySourceConfig.class);
  }
}
