/*
 * Reads a dynamic property under the key's enum name, passes along the key's own default value,
 * and converts the result to the requested type. Both public getters delegate to one generic
 * helper, so they fail the same way.
 */
package com.dortavik.raas.matching.service.impl;

import com.dortavik.raas.common.service.DynamicPropertyService;
import com.dortavik.raas.matching.enums.DynamicPropertyKey;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.service.DynamicPropertyHelperService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class DynamicPropertyHelperServiceImpl implements DynamicPropertyHelperService {

  private final DynamicPropertyService dynamicPropertyService;

  /**
   * An empty result from the property service becomes a RaasMatchingException naming the key.
   * Because of orElseThrow, these getters never return null from an empty lookup.
   */
  private <T> T getDynamicProperty(DynamicPropertyKey key, Class<T> tClass) {
    return dynamicPropertyService
        .getDynamicProperty(key.name(), tClass, key.getDefaultValue())
        .orElseThrow(() -> new RaasMatchingException("Failed to get dp " + key.name()));
  }

  @Override
  public Double getDoubleProperty(DynamicPropertyKey key) {
    return getDynamicProperty(key, Double.class);
  }

  @Override
  public Integer getIntegerProperty(DynamicPropertyKey key) {
    return getDynamicProperty(key, Integer.class);
  }
}
