// Stand-in for the finance library's encoding helpers.
package com.dortavik.finance.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class EncryptionUtils {

  private EncryptionUtils() {
  }

  public static String urlDecode(String value) {
    return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
  }
}
