/*
 * Typed reads of dynamic properties by key, returning Double or Integer values.
 */
package com.dortavik.raas.matching.service;

import com.dortavik.raas.matching.enums.DynamicPropertyKey;

public interface DynamicPropertyHelperService {

  Double getDoubleProperty(DynamicPropertyKey key);

  Integer getIntegerProperty(DynamicPropertyKey key);
}
