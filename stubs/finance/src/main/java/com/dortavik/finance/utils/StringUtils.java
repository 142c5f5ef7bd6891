// Stand-in for the finance library's string helpers.
package com.dortavik.finance.utils;

public final class StringUtils {

  private StringUtils() {
  }

  public static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean isNotBlank(String value) {
    return value != null && !value.trim().isEmpty();
  }

  public static String trimString(String value) {
    return value == null ? null : value.trim();
  }
}
