/*
 * Starts the metadata service either as a standalone process through main or inside a servlet
 * container through configure, and both routes register the same two source classes, this one and
 * PropertySourceConfig. Component scanning covers the listed packages plus the packages of the
 * three given classes, skips FinanceCommonsServiceConfig and anything assignable to it, and leaves
 * out Hibernate JPA auto-configuration.
 */
package com.dortavik.raas.metadata.app;

import com.dortavik.finance.config.FinanceCommonsServiceConfig;
import com.dortavik.finance.service.abstracts.AbstractDocumentsUpload;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.finance.service.s3.impl.S3ServiceImpl;
import com.dortavik.raas.metadata.config.PropertySourceConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.FilterType;

@EnableAspectJAutoProxy
@Configuration
@SpringBootApplication(exclude = {HibernateJpaAutoConfiguration.class})
@ComponentScan(
    value = {
      "com.dortavik.raas.metadata",
      "com.dortavik.raas",
      "com.dortavik.raas",
      "com.telrenor.athena"
    },
    basePackageClasses = {
      AbstractDocumentsUpload.class,
      IS3Service.class,
      S3ServiceImpl.class
    },
    excludeFilters = @ComponentScan.Filter(
        type = FilterType.ASSIGNABLE_TYPE,
        value = {FinanceCommonsServiceConfig.class}))
public class RaasMetadataApp extends SpringBootServletInitializer {

    /** Disables the error page filter.
     */
  public RaasMetadataApp() {
    // Set in the constructor so the flag is already in place when the container starts the
    // application through this initializer.
    setRegisterErrorPageFilter(false);
  }

    public static void main(final String[] args) {
        // PropertySourceConfig has no stereotype annotation, so scanning alone would not register
        // it; naming it as a source is what brings its configurer bean into the context.
        SpringApplication.run(new Class[] {RaasMetadataApp.class, PropertySourceConfig.class}, args);
    }

    @Override
    protected SpringApplicationBuilder configure(final SpringApplicationBuilder application) {
      // Must list the same sources as main, or a deployed WAR would start without the property
      // configurer.
      return application.sources(RaasMetadataApp.class, PropertySourceConfig.class);
    }

}
