/*
 * Starts the trip management service in one of two ways: standalone through main, or as a WAR in a
 * servlet container through configure. Both paths register this class and PropertySourceConfig as
 * sources, so the profile-based property loading applies in either case. The component scan
 * reaches the trip management packages and several shared packages, and Hibernate JPA
 * auto-configuration is excluded. The class also provides one shared RestTemplate bean.
 */
package com.dortavik.raas.trip_management.app;

import com.dortavik.raas.trip_management.config.PropertySourceConfig;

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

@Configuration
@ComponentScan(
    {
        "com.dortavik.raas.trip_management",
        "com.dortavik.raas.raas_auth",
        "com.dortavik.raas.raas_aws",
        "com.dortavik.raas",
        "com.telrenor.athena.transport",
        "com.telrenor.athena.base.service"
    })
@SpringBootApplication(exclude = HibernateJpaAutoConfiguration.class)
@EnableAspectJAutoProxy
public class RaasTripManagementApp extends SpringBootServletInitializer {

    public RaasTripManagementApp() {
        // Turns off Spring Boot's ErrorPageFilter, which would otherwise be registered when the
        // app runs as a WAR inside a container.
        setRegisterErrorPageFilter(false);
    }

    public static void main(String[] args) {
        // PropertySourceConfig has no stereotype annotation, so the component scan does not pick
        // it up; it is listed here as a source so its placeholder configurer is registered.
        Class[] sources = {RaasTripManagementApp.class, PropertySourceConfig.class};
        SpringApplication.run(sources, args);
    }

    @Bean
    public RestTemplate restTemplate() {
        // Plain RestTemplate with default settings, shared by any bean that injects it.
        return new RestTemplate();
    }

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        // Mirrors the sources used in main, so a container deployment loads the same property
        // files.
        return application.sources(RaasTripManagementApp.class, PropertySourceConfig.class);
    }

}
