/*
 * Looks up one named value through ParameterStoreService and returns it, or null when the returned
 * map has no entry for that name.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.raas_aws.ParameterStoreService;

import java.util.Collections;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@AllArgsConstructor(onConstructor = @__({@Autowired}))
@Service
public class CachedParameterService {

  private final ParameterStoreService parameterStoreService;

  // Results are cached in "parameters" keyed by name, so when called through the Spring proxy a
  // repeated name reaches the store only once.
  @Cacheable(value = "parameters")
  public String getParameter(final String param) {
    return parameterStoreService.getParametersByName(Collections.singletonList(param)).get(param);
  }
}
