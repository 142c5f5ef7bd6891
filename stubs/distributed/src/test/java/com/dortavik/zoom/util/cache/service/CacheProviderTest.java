package com.dortavik.zoom.util.cache.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.zoom.util.lock.RedissonConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;

/** Runs against the local Redis (127.0.0.1:6379). */
class CacheProviderTest {

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Place {
    private String placeId;
    private String formattedAddress;
    private Double latitude;
    private Double longitude;
  }

  private final RedissonClient redisson = new RedissonConfig().redissonClient("127.0.0.1", 6379);
  private final CacheProvider cacheProvider = new CacheProvider(redisson);

  @AfterEach
  void close() {
    redisson.shutdown();
  }

  @Test
  void mapsAreSharedThroughRedisUntilTheCacheIsCleared() {
    String name = "addressLocationMap-" + System.nanoTime();
    Map<Integer, Place> places = new HashMap<>();
    places.put(7, new Place("p7", "Indiranagar, Bengaluru", 12.97, 77.64));
    places.put(9, new Place("p9", "Whitefield, Bengaluru", 12.96, 77.75));
    cacheProvider.<Integer, Place>getDistributedMap(name).putAll(places);

    RMap<Integer, Place> again = cacheProvider.getDistributedMap(name);
    assertThat(again.keySet()).containsExactlyInAnyOrder(7, 9);
    assertThat(again.getAll(Set.of(7, 8))).containsOnly(Map.entry(7, places.get(7)));

    cacheProvider.clearCache();
    assertThat(cacheProvider.<Integer, Place>getDistributedMap(name).isExists()).isFalse();
  }
}
