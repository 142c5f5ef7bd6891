/*
 * Builds the placeholder configurer that resolves ${...} values across the application. It loads
 * every .properties file under a classpath folder named after the active profile, then every
 * .properties file matched in an external directory given by a JVM system property.
 */
package com.dortavik.raas.order.metadata.config;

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
import org.springframework.core.io.support.ResourcePatternResolver;

public class PropertySourceConfig {

  private static final Logger log = LoggerFactory.getLogger(PropertySourceConfig.class);

  /**
   * Declared static so Spring can create this bean factory post-processor before other
   * configuration instances and resolve their placeholders.
   */
  @Bean
  static PropertySourcesPlaceholderConfigurer configurer() throws IOException {
    final PropertySourcesPlaceholderConfigurer configurer =
        new PropertySourcesPlaceholderConfigurer();
    final PathMatchingResourcePatternResolver resolver =
        new PathMatchingResourcePatternResolver();

    String profile = System.getProperty("spring.profiles.active");
    profile = null == profile ? "local" : profile;
    final Resource[] projectResources =
        ((ResourcePatternResolver) resolver)
            .getResources(String.format("classpath*:%s/*.properties", profile));
    final List<Resource> externalizedResourcesList = new ArrayList<Resource>();

    final RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
    final String externalPropResourceDir = runtimeMxBean.getSystemProperties()
        .get("external.property.resource");
    // The directory value is used as a raw prefix, so it needs a trailing separator: /etc/app/
    // matches /etc/app/x.properties, while /etc/app would match /etc/appx.properties.
    final Resource[] externalResources =
        ((ResourcePatternResolver) resolver)
            .getResources(String.format("file:%s*.properties", externalPropResourceDir));
    // External files are listed after the classpath files. Where both define a key, the later
    // location takes precedence, so the external value wins.
    externalizedResourcesList.addAll(Arrays.asList(projectResources));
    externalizedResourcesList.addAll(Arrays.asList(externalResources));
    final Resource[] allResources = externalizedResourcesList.toArray(new Resource[0]);
    configurer.setLocations(allResources);
    // The lowest possible order value puts this configurer first among ordered post-processors.
    configurer.setOrder(Integer.MIN_VALUE);
    return configurer;
  }
}
