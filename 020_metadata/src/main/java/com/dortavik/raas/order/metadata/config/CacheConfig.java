/*
 * Turns on annotation-driven caching and supplies a SimpleCacheManager as the cacheManager bean;
 * ExternalClientConfig imports this class, so loading that configuration brings caching with it.
 */
package com.dortavik.raas.order.metadata.config;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.support.SimpleCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Cache Configuration enables caching and creates a cacheManager bean.
 */
@Configuration
@EnableCaching
public class CacheConfig {

  @Bean
  public CacheManager cacheManager() {
    return new SimpleCacheManager();
  }
}
