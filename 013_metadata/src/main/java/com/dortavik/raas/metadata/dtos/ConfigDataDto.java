/*
 * Holds one insertion-ordered map, reachable only through its getter, so callers fill it in place.
 */
package com.dortavik.raas.metadata.dtos;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class ConfigDataDto {

  private final Map<String, Object> config = new LinkedHashMap<>();
}
