package com.dortavik.raas.examples;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * What a service gives the 003 and 008 clients: athena's TransportService, 022's HeaderUtils (with
 * its token service and 023's SSM client) and the clients themselves, without a database.
 */
@Configuration
@EnableAutoConfiguration(exclude = {DataSourceAutoConfiguration.class,
    HibernateJpaAutoConfiguration.class})
@ComponentScan(basePackages = {"com.telrenor.athena.base.service",
    "com.dortavik.raas.raas_auth.service", "com.dortavik.raas.raas_aws",
    "com.dortavik.raas.billing.client", "com.dortavik.collections.client",
    "com.dortavik.raas.demand.demand.client"})
public class ClientContext {

  /** args: --key=value settings over application.properties. */
  public static ConfigurableApplicationContext start(String... args) {
    return new SpringApplicationBuilder(ClientContext.class).web(WebApplicationType.NONE).run(args);
  }

  public static String serviceKey(ConfigurableApplicationContext context) {
    return context.getEnvironment().getRequiredProperty("service.auth.path");
  }
}
