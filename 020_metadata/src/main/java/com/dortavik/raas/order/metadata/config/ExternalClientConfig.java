/*
 * Widens component scanning to the external client and shared base packages so that their service
 * beans can be injected in this module, and imports CacheConfig so caching is enabled whenever
 * this class loads; Application lists it as a source.
 */
package com.dortavik.raas.order.metadata.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ComponentScan(
    basePackages = {
      "com.dortavik.raas.trip_management",
      "org.eldanex.client.service",
      "com.dortavik.raas.matching.client.service",
      "com.telrenor.athena.transport",
      "com.telrenor.athena.base",
      "com.dortavik.raas.raas_auth.interceptor",
      "com.dortavik.raas.matching.client.service",
      "com.dortavik.raas.metadata.client.service"
    })
@Import(value = {CacheConfig.class})
public class ExternalClientConfig {}
