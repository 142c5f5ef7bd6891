// Stand-in for the zoom library's cache provider: named maps kept in Redis through Redisson.
package com.dortavik.zoom.util.cache.service;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Service;

@Service
public class CacheProvider {

  private static final String PREFIX = "zoom:cache:";

  private final RedissonClient redissonClient;

  public CacheProvider(RedissonClient redissonClient) {
    this.redissonClient = redissonClient;
  }

  public <K, V> RMap<K, V> getDistributedMap(String name) {
    return redissonClient.getMap(PREFIX + name);
  }

  /** Removes every map this provider has handed out, in every instance that shares the Redis. */
  public void clearCache() {
    redissonClient.getKeys().deleteByPattern(PREFIX + "*");
  }
}
