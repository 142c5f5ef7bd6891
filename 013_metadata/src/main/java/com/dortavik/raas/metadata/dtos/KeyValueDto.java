/*
 * Generic mutable key-value pair; of is shorthand for the all-arguments constructor, and equality
 * covers both fields.
 */
package com.dortavik.raas.metadata.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class KeyValueDto<K, V> {

  private K key;
  private V value;

  public static <K, V> KeyValueDto<K, V> of(K key, V value) {
    return new KeyValueDto<>(key, value);
  }
}
