/*
 * Builds the placeholder configurer that resolves ${...} values from properties files picked at
 * startup. It reads every .properties file under a classpath folder named after the active
 * profile, then every .properties file in an external directory named by a JVM system property.
 * The class has no @Configuration annotation and takes effect because the launcher lists it as a
 * source.
 */
package com.dortavik.raas.supply.config;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class PropertySourceConfig {

  private static final Logger log = LoggerFactory.getLogger(PropertySourceConfig.class);

  /**
   * The method is static so this bean factory post-processor can be created early, before other
   * beans and without an instance of this class.
   */
  @Bean
  static PropertySourcesPlaceholderConfigurer configurer() throws IOException {

    PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
    PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
    String profile = System.getProperty("spring.profiles.active");
    profile = (null == profile) ? "local" : profile;
    Resource[] projectResources = resolver
        .getResources(String.format("classpath*:%s/*.properties", profile));
    List<Resource> externalizedResourcesList = new ArrayList<>();
    RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
    String externalPropResourceDir = (String) runtimeMxBean.getSystemProperties()
        .get("external.property.resource");
    Resource[] externalResources = resolver
        .getResources(String.format("file:%s*.properties", externalPropResourceDir));
    // Project files go before external ones, and later locations win on duplicate keys, so
    // external files override the packaged values.
    externalizedResourcesList.addAll(Arrays.asList(projectResources));
    externalizedResourcesList.addAll(Arrays.asList(externalResources));
    Resource[] allResources = externalizedResourcesList.toArray(new Resource[0]);
    configurer.setLocations(allResources);
    // The lowest order makes this configurer run ahead of any other placeholder configurer.
    configurer.setOrder(Integer.MIN_VALUE);

    return configurer;
  }
}
