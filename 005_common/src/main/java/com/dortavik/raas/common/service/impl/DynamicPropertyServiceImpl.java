/*
 * Reads and writes dynamic properties through the repository, always using the active row for a
 * key. Reads parse the stored text as JSON with Jackson into the requested type, so a string value
 * must be stored with quotes.
 */
package com.dortavik.raas.common.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.raas.common.entity.mysql.DynamicProperty;
import com.dortavik.raas.common.repository.DynamicPropertyRepository;
import com.dortavik.raas.common.service.DynamicPropertyService;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__({@Autowired, @ConstructorProperties({"dynamicPropertyRepository", "objectMapper"})}))
public class DynamicPropertyServiceImpl implements DynamicPropertyService {

  private final DynamicPropertyRepository dynamicPropertyRepository;
  private final ObjectMapper objectMapper;

  /**
   * Fetches Dynamic property from db or default property value if not found. The Value is parsed
   * into provided requested type.
   */
  @Override
  public <T> Optional<T> getDynamicProperty(String key, Class<T> requestedType,
      String defaultValue) {
    Optional<DynamicProperty> dpOptional = dynamicPropertyRepository.findByKeyAndIsActiveIsTrue(key);
    T parsedValue = null;
    // Both a missing row and a row whose value is null fall back to defaultValue; if that is also
    // null, the method returns empty without parsing.
    String value = dpOptional.map(DynamicProperty::getValue)
        .orElse(defaultValue);

    if (value == null) {
      return Optional.empty();
    }
    try {
      parsedValue = objectMapper.readValue(value, requestedType);
    } catch (IOException e) {
      log.error("Unable to parse value {} to requestedType {}", value, requestedType, e);
    }
    return Optional.ofNullable(parsedValue);
  }

  @Override
  public void upsertDynamicProperty(String key, String value) {
    // With no active row, a new entity holding only the key is built and save inserts it;
    // otherwise the found row is changed and saved.
    DynamicProperty dynamicProperty = dynamicPropertyRepository.findByKeyAndIsActiveIsTrue(key)
        .orElseGet(() -> DynamicProperty.builder().key(key).build());

    dynamicProperty.setValue(value);
    dynamicPropertyRepository.save(dynamicProperty);
  }
}
