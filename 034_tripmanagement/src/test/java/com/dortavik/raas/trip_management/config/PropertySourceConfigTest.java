/*
 * Writes trip-management.properties with one key into a temporary folder, points the
 * external.property.resource system property at that folder, and checks that the configurer from
 * PropertySourceConfig reads service.name from the file. The system property is cleared in
 * finally, so later tests in the same JVM don't see it.
 */
package com.dortavik.raas.trip_management.config;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/** The service's start: a key in the external property folder overrides the packaged one. */
class PropertySourceConfigTest {

  @Test
  void externalPropertiesOverrideThePackagedOnes(@TempDir Path folder) throws Exception {
    Files.write(folder.resolve("trip-management.properties"), "service.name=external-trip-management".getBytes());
    // Path's toString has no trailing slash, so one is added.
    System.setProperty("external.property.resource", folder + "/");
    try {
      PropertySourcesPlaceholderConfigurer configurer = PropertySourceConfig.configurer();
      // An empty bean factory is enough; getAppliedPropertySources throws IllegalStateException
      // until postProcessBeanFactory has run.
      configurer.postProcessBeanFactory(new DefaultListableBeanFactory());
      assertThat(configurer.getAppliedPropertySources()
          .get(PropertySourcesPlaceholderConfigurer.LOCAL_PROPERTIES_PROPERTY_SOURCE_NAME)
          .getProperty("service.name")).isEqualTo("external-trip-management");
    } finally {
      System.clearProperty("external.property.resource");
    }
  }
}
