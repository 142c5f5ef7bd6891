/*
 * Contract for reading a keyed property as a typed value and for writing it.
 */
package com.dortavik.raas.common.service;

import java.util.Optional;

public interface DynamicPropertyService {

  <T> Optional<T> getDynamicProperty(String key, Class<T> requestedType, String defaultValue);

  void upsertDynamicProperty(String key, String value);
}
