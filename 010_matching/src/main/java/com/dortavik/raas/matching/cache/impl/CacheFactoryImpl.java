/*
 * Read-through cache of address locations held in a distributed Redisson map named
 * addressLocationMap. Lookups serve ids already in the map and fetch the rest from
 * ExternalService, turning each AddressDto into a GooglePlaceDto before storing it. Every method
 * reads and writes that one named map. Its TTL applies to the whole map, so all entries lapse
 * together and are refetched on the next miss.
 */
package com.dortavik.raas.matching.cache.impl;

import com.google.common.collect.Sets;
import com.dortavik.raas.matching.cache.ICacheFactory;
import com.dortavik.raas.matching.client.service.ExternalService;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.GooglePlaceDto;
import com.dortavik.zoom.util.cache.service.CacheProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.redisson.api.RMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CacheFactoryImpl implements ICacheFactory {

  private static final Logger log = LoggerFactory.getLogger(CacheFactoryImpl.class);
  public static final String ADDRESS_LOCATION_MAP = "addressLocationMap";

  private final ExternalService externalService;

  private final CacheProvider cacheProvider;

  /**
   * Sets a 60-minute TTL on the whole map at startup. updateCache sets it again whenever it finds
   * the map without one.
   */
  @PostConstruct
  public void initializeCache() {
    RMap<Integer, GooglePlaceDto> map = cacheProvider.getDistributedMap(ADDRESS_LOCATION_MAP);
    map.expire(60, TimeUnit.MINUTES);
  }

  @Override
  public GooglePlaceDto getAddressById(Integer addressId) {
    if (addressId == null) {
      return null;
    }
    RMap<Integer, GooglePlaceDto> map = cacheProvider.getDistributedMap(ADDRESS_LOCATION_MAP);
    // On a miss, fetches from the remote service for this id alone. If the remote has no entry for
    // it, get still returns null.
    if (!map.containsKey(addressId)) {
      updateCache(Collections.singletonList(addressId));
    }

    return map.get(addressId);
  }

  @Override
  public Map<Integer, GooglePlaceDto> getAddressById(List<Integer> addressIds) {
    // Drops null ids. If nothing is left, returns an empty map without touching the cache.
    List<Integer> sanitizedInput = addressIds.stream()
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(sanitizedInput)) {
      return Collections.emptyMap();
    }
    RMap<Integer, GooglePlaceDto> map = cacheProvider.getDistributedMap(ADDRESS_LOCATION_MAP);
    // Finds the ids not yet cached. For example, input [1, 2, 2, 3] with key set {2} gives [1, 3]
    // to fetch, since duplicates collapse in the set.
    List<Integer> unavailableAddresses = new ArrayList<>(
        Sets.difference(new HashSet<>(sanitizedInput), map.keySet()));

    if (!CollectionUtils.isEmpty(unavailableAddresses)) {
      updateCache(unavailableAddresses);
    }
    // The result holds only ids present after the refresh. Ids the remote did not return are left
    // out rather than mapped to null.
    return map.getAll(new HashSet<>(sanitizedInput));
  }

  private void updateCache(List<Integer> addressIds) {
    RMap<Integer, GooglePlaceDto> map = cacheProvider.getDistributedMap(ADDRESS_LOCATION_MAP);
    // Keeps only place id, formatted address, latitude and longitude from each returned address,
    // then writes them all in one putAll.
    Map<Integer, GooglePlaceDto> freshLocations = externalService.getConsignorAddressById(addressIds).entrySet().stream()
        .collect(Collectors.toMap(Map.Entry::getKey, e -> new GooglePlaceDto(e.getValue().getPlaceId(),
            e.getValue().getFormattedAddress(), e.getValue().getLatitude(), e.getValue().getLongitude())));
    map.putAll(freshLocations);
    // A negative remaining TTL means the map has no expiry or no longer exists, as after the first
    // write following a lapse, so the 60-minute TTL is set again. A TTL that is still running is
    // left alone, so writes do not extend it.
    if (map.remainTimeToLive() < 0) {
      map.expire(60, TimeUnit.MINUTES);
    }
  }

  @Override
  public void clearCache() {
    cacheProvider.clearCache();
  }

  @Autowired
  public CacheFactoryImpl(final ExternalService externalService,
      final CacheProvider cacheProvider) {
    this.externalService = externalService;
    this.cacheProvider = cacheProvider;
  }
}
