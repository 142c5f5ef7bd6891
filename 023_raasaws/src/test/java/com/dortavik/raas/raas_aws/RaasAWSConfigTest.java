package com.dortavik.raas.raas_aws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.amazonaws.services.s3.AmazonS3;
import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;

import stubs.ssm.SsmStandIn;

class RaasAWSConfigTest {

  private static AnnotationConfigApplicationContext context(String endpoint) {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.getEnvironment().getPropertySources()
        .addFirst(new MapPropertySource("test", Collections.singletonMap("aws.endpoint", endpoint)));
    context.register(RaasAWSConfig.class, ParameterStoreService.class,
        PropertySourcesPlaceholderConfigurer.class);
    context.refresh();
    return context;
  }

  @Test
  void withEndpointTheParameterStoreAnswersFromTheLocalStandIn() throws Exception {
    Properties file = new Properties();
    file.load(SsmStandIn.class.getResourceAsStream("/parameters.properties"));
    HttpServer server = null;
    try {
      server = new SsmStandIn(file).start(4583);
    } catch (BindException alreadyRunning) {
      // stubs/start.sh's stand-in serves the same file on that port.
    }
    try (AnnotationConfigApplicationContext context = context("http://127.0.0.1")) {
      Map<String, String> values = context.getBean(ParameterStoreService.class)
          .getParametersByName(Arrays.asList("/raas/local/trip/auth", "/raas/local/unknown"));
      assertEquals(Collections.singletonMap("/raas/local/trip/auth",
          file.getProperty("/raas/local/trip/auth")), values);
    } finally {
      if (server != null) {
        server.stop(0);
      }
    }
  }

  @Test
  void s3GoesToTheStandInPathStyleOnlyWhenEndpointIsSet() {
    try (AnnotationConfigApplicationContext local = context("http://127.0.0.1/");
        AnnotationConfigApplicationContext aws = context("")) {
      assertEquals("http://127.0.0.1:4568/raas-documents/supply/a.pdf",
          local.getBean(AmazonS3.class).getUrl("raas-documents", "supply/a.pdf").toString());
      assertEquals("https://raas-documents.s3.ap-southeast-1.amazonaws.com/supply/a.pdf",
          aws.getBean(AmazonS3.class).getUrl("raas-documents", "supply/a.pdf").toString());
    }
  }
}
