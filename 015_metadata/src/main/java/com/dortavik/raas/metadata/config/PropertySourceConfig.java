/*
 * Builds the placeholder configurer that resolves property values from two groups of files. The
 * first is every .properties file in a classpath folder named after the active profile, and the
 * second is every .properties file matching a prefix given by the external.property.resource
 * system property. Project files are listed before external ones, and this configurer lets a key
 * in a later file override an earlier value, so external files win.
 */
package com.dortavik.raas.metadata.config;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Bean;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

@Slf4j
public class PropertySourceConfig {

  /**
   * Static so that Spring can create this bean factory post-processor before it instantiates the
   * configuration class itself.
   */
  @Bean
  static PropertySourcesPlaceholderConfigurer configurer() throws IOException {
    PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
    ResourcePatternResolver resourceResolver = new PathMatchingResourcePatternResolver();
    String profile = System.getProperty("spring.profiles.active");
    profile = null == profile ? "local" : profile;
    Resource[] projectResources =
            resourceResolver.getResources(String.format("classpath*:%s/*.properties", profile));
    final List<Resource> externalizedResourcesList = new ArrayList<>();
    RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
    String externalPropResourceDir =
            runtimeMxBean.getSystemProperties().get("external.property.resource");
    Resource[] externalResources =
            resourceResolver.getResources(String.format("file:%s*.properties", externalPropResourceDir));
    externalizedResourcesList.addAll(Arrays.asList(projectResources));
    externalizedResourcesList.addAll(Arrays.asList(externalResources));
    Resource[] allResources = externalizedResourcesList.toArray(new Resource[0]);
    configurer.setLocations(allResources);
    // Lowest possible order value, so this configurer runs ahead of any other ordered placeholder
    // configurer.
    configurer.setOrder(Integer.MIN_VALUE);
    return configurer;
  }

}
