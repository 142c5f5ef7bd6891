/*
 * Builds the placeholder configurer that resolves property values for the application. It loads
 * properties files from one classpath folder per active profile, then from an external directory
 * named by a JVM system property.
 */
package com.dortavik.raas.relay.config;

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
   * Declared static so Spring can create this post-processor early, before the class it is
   * declared in is instantiated.
   */
  @Bean
   static PropertySourcesPlaceholderConfigurer configurer() throws IOException {
    PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
    PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
    // Fall back to the "local" profile when no active profile is set; each listed profile (such
    // as "local,schedule") contributes its own folder
    String profile = System.getProperty("spring.profiles.active");
    profile = (null == profile) ? "local" : profile;
    List<Resource> projectResources = new ArrayList<>();
    for (String each : profile.split(",")) {
      projectResources.addAll(Arrays.asList(((ResourcePatternResolver) resolver)
          .getResources(String.format("classpath*:%s/*.properties", each.trim()))));
    }

    List<Resource> externalizedResourcesList = new ArrayList<>();
    RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
    String externalPropResourceDir = (String) runtimeMxBean.getSystemProperties()
        .get("external.property.resource");
    Resource[] externalResources = ((ResourcePatternResolver) resolver)
        .getResources(String.format("file:%s*.properties", externalPropResourceDir));
    // Classpath files are added first and external files last; the configurer lets later locations
    // override earlier ones, so external values win for duplicate keys.
    externalizedResourcesList.addAll(projectResources);
    externalizedResourcesList.addAll(Arrays.asList(externalResources));
    Resource[] allResources = externalizedResourcesList.toArray(new Resource[0]);
    configurer.setLocations(allResources);
    // The lowest possible order value puts this configurer ahead of any other ordered
    // post-processor.
    configurer.setOrder(Integer.MIN_VALUE);
    return configurer;
  }
}
