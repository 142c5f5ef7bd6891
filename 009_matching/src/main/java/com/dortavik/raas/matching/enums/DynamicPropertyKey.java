/*
 * Lists the tunable matching settings, each paired with a fallback value.
 */
package com.dortavik.raas.matching.enums;

public enum DynamicPropertyKey {
  SPEED_FACTOR ("35"),
  UNLOADING_END_BUFFER_HOURS ("4"),
  LOADING_BUFFER_HOURS ("1"),
  UNLOADING_START_BUFFER_HOURS ("2"),
  ORDER_EXPIRE_TIME_HOURS ("6"),
  ORDER_INIT_TIME_HOURS ("7"),
  ORDER_END_TIME_HOURS ("12");

  /**
   * Kept as text even for numeric settings, so SPEED_FACTOR yields the string "35", not a number.
   */
  private final String defaultValue;

  DynamicPropertyKey(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return defaultValue;
  }
}
