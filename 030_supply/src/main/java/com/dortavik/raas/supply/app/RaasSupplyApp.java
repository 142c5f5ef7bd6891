/*
 * Starts the supply service in one of two ways: as a standalone Spring Boot process through main,
 * or inside an external servlet container through configure. Both paths register the same three
 * configuration sources, so the OAuth2 resource setup and the profile-driven property loading
 * apply in either mode. The class annotations widen component scanning beyond this package, enable
 * aspect proxies, scheduling, caching, a Zuul proxy and the one listed Feign client, and turn off
 * Hibernate JPA auto-configuration. The class also exposes a single shared RestTemplate bean.
 */
package com.dortavik.raas.supply.app;

import com.dortavik.finance.config.FinanceCommonsServiceConfig;
import com.dortavik.finance.service.abstracts.AbstractDocumentsUpload;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.finance.service.s3.impl.S3ServiceImpl;
import com.dortavik.oauth2.resource.config.OAuth2ResourceConfig;
import com.dortavik.raas.supply.client.SSOServiceClient;
import com.dortavik.raas.supply.config.PropertySourceConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.FilterType;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.client.RestTemplate;

/**
 * The exclude filter removes FinanceCommonsServiceConfig, and any type assignable to it, from the
 * scan. The basePackageClasses entries add the packages of the document-upload and S3 service
 * types to the scanned set.
 */
@Configuration
@ComponentScan(
        value = {
                "com.dortavik.raas",
                "com.dortavik.raas.raas_auth",
                "com.telrenor.athena",
                "com.dortavik.zoom.util.lock",
                "com.dortavik.zoom.util.cache",
                "com.dortavik.distributed.aspect",
                "com.dortavik.oauth2",
                "com.dortavik.raas"
        },
        basePackageClasses = {
                AbstractDocumentsUpload.class,
                IS3Service.class,
                S3ServiceImpl.class
        },
        excludeFilters = {@ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = FinanceCommonsServiceConfig.class)})
@SpringBootApplication(exclude = HibernateJpaAutoConfiguration.class)
@EnableAspectJAutoProxy
@EnableScheduling
@EnableZuulProxy
@EnableCaching
@EnableFeignClients(clients = SSOServiceClient.class)
public class RaasSupplyApp extends SpringBootServletInitializer {
    // Spring Boot will not install its own ErrorPageFilter when deployed to a servlet container,
    // so error pages are left to the container and the application's handlers.
    public RaasSupplyApp() {
        super();
        this.setRegisterErrorPageFilter(false);
    }

    // A RestTemplate with default settings; as a singleton bean, every component that injects
    // RestTemplate shares this one instance.
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    // The sources array must stay in step with the one in configure, or standalone and container
    // launches would load different configuration.
    public static void main(String[] args) {
        Class[] sources = new Class[]{RaasSupplyApp.class, OAuth2ResourceConfig.class, PropertySourceConfig.class};
        SpringApplication.run(sources, args);
    }

    // Used only for container deployment; adds the same three sources that main passes to
    // SpringApplication.run.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application
                .sources(RaasSupplyApp.class, OAuth2ResourceConfig.class, PropertySourceConfig.class);
    }
}
