/*
 * Looks up GooglePlaceDto place data by address id, for one id or many, and clears the backing
 * cache.
 */
package com.dortavik.raas.matching.cache;

import com.dortavik.raas.metadata.dtos.company.GooglePlaceDto;

import java.util.List;
import java.util.Map;

public interface ICacheFactory {

  GooglePlaceDto getAddressById(Integer addressId);

  Map<Integer, GooglePlaceDto> getAddressById(List<Integer> addressId);

  void clearCache();

}
