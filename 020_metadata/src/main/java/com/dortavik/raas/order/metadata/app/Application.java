/*
 * Boots the order metadata service either standalone through main or inside a servlet container
 * through configure, and both paths register the same three source classes. Component scanning
 * covers this module and several shared library packages, Hibernate JPA auto-configuration is
 * excluded, and scheduled tasks are enabled.
 */
package com.dortavik.raas.order.metadata.app;

import com.dortavik.raas.order.metadata.config.ExternalClientConfig;
import com.dortavik.raas.order.metadata.config.PropertySourceConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

@Configuration
@ComponentScan({
/** all raas and zoom  module classes */
"com.dortavik.raas.order.metadata",
    "com.dortavik.raas.raas_auth",
    "com.dortavik.raas.communication",
    "com.dortavik.zoom.util.lock",
    "com.dortavik.zoom.util.cache",
    "com.dortavik.distributed.aspect",
    "com.dortavik.raas.raas_aws"})
@SpringBootApplication(exclude = HibernateJpaAutoConfiguration.class)
@EnableScheduling
public class Application extends SpringBootServletInitializer {

  public Application() {
    super();
    // Disables the error page filter that the servlet initializer would otherwise register in a
    // container deployment.
    setRegisterErrorPageFilter(false);
  }

  public static void main(final String[] args) {
    // PropertySourceConfig has no stereotype annotation, so scanning would not find it; listing it
    // here registers its placeholder configurer, and configure below must keep the same list.
    final Class[] sources =
        new Class[] {Application.class, PropertySourceConfig.class, ExternalClientConfig.class};
    SpringApplication.run(sources, args);
  }

  @Override
  protected SpringApplicationBuilder configure(final SpringApplicationBuilder application) {
    return application.sources(
        Application.class, PropertySourceConfig.class, ExternalClientConfig.class);
  }
}
