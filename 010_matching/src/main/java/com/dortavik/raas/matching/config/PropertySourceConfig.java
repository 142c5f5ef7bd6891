/*
 * Registers a placeholder configurer whose locations are the profile's classpath property files
 * followed by the files of the external directory. The method is static so this post-processor
 * bean can be created before other configuration instances.
 */
package com.dortavik.raas.matching.config;

import com.dortavik.raas.matching.utils.Constants;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Loads the service's own settings: classpath <profile>/*.properties (profile from
 * -Dspring.profiles.active, "local" by default), and the files under -Dexternal.property.resource
 * before them.
 */
public class PropertySourceConfig {

  @Bean
  static PropertySourcesPlaceholderConfigurer configurer() throws IOException {
    PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
    PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
    String profile = System.getProperty("spring.profiles.active");
    // A missing system property falls back to the local profile.
    profile = (null == profile) ? Constants.LOCAL_ENVIRONMENT_PROFILE : profile;
    // Read from the runtime MXBean's system properties; when it is absent the value is null and
    // String.format writes it as the text null into the pattern.
    String externalPropResourceDir = (String) ManagementFactory.getRuntimeMXBean()
        .getSystemProperties().get(Constants.EXTERNAL_PROPERTY_RESOURCE);
    List<Resource> resources = new ArrayList<>(Arrays.asList(
        resolver.getResources(String.format(Constants.RESOURCE_FILE_PATH_PATTERN, profile))));
    // Listed after the classpath files, so for a key found in both the external file's value wins.
    resources.addAll(Arrays.asList(resolver.getResources(
        String.format(Constants.EXTERNAL_RESOURCE_FILE_PATH_PATTERN, externalPropResourceDir))));
    configurer.setLocations(resources.toArray(new Resource[0]));
    // Integer.MIN_VALUE places it ahead of any other ordered placeholder configurer.
    configurer.setOrder(Integer.MIN_VALUE);
    return configurer;
  }
}
