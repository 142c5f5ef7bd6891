/*
 * Reads a single parameter by name from ParameterStoreService, wrapping the name in a one-element
 * list for the batch lookup.
 */
package com.dortavik.raas.trip_management.service;

import com.dortavik.raas.raas_aws.ParameterStoreService;

import java.util.Collections;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class CachedParameterService {

  private final ParameterStoreService parameterStoreService;

  /**
   * Results are kept per name in the "parameters" cache; a name absent from the returned map
   * yields null.
   */
  @Cacheable(value = "parameters")
  public String getParameter(String param) {
    Map<String, String> parametersMap = parameterStoreService
        .getParametersByName(Collections.singletonList(param));
    return parametersMap.get(param);
  }
}
