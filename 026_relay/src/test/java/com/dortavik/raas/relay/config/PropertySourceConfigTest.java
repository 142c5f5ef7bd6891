/*
 * Checks that PropertySourceConfig.configurer(), pointed at a folder by the
 * external.property.resource system property, takes service.name from that folder's
 * relay.properties.
 */
package com.dortavik.raas.relay.config;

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
    Files.write(folder.resolve("relay.properties"), "service.name=external-relay".getBytes());
    System.setProperty("external.property.resource", folder + "/");
    try {
      PropertySourcesPlaceholderConfigurer configurer = PropertySourceConfig.configurer();
      // Spring fills the applied property sources only in postProcessBeanFactory, so an empty
      // factory is processed before they are read.
      configurer.postProcessBeanFactory(new DefaultListableBeanFactory());
      assertThat(configurer.getAppliedPropertySources()
          .get(PropertySourcesPlaceholderConfigurer.LOCAL_PROPERTIES_PROPERTY_SOURCE_NAME)
          .getProperty("service.name")).isEqualTo("external-relay");
    } finally {
      // System properties are process-wide, so this is cleared even when the assertion fails.
      System.clearProperty("external.property.resource");
    }
  }
}
