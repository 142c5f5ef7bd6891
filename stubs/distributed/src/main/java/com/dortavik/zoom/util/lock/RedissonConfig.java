// Stand-in for the zoom library's Redis connection: one Redisson client for the locks and the cache.
package com.dortavik.zoom.util.lock;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.codec.JsonJacksonCodec;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RedissonConfig {

  @Bean(destroyMethod = "shutdown")
  public RedissonClient redissonClient(@Value("${spring.redis.host:127.0.0.1}") String host,
      @Value("${spring.redis.port:6379}") int port) {
    Config config = new Config();
    config.setCodec(new JsonJacksonCodec());
    config.useSingleServer().setAddress("redis://" + host + ":" + port);
    return Redisson.create(config);
  }
}
