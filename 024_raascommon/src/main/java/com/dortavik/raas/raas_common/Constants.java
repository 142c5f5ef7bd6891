/*
 * Holds shared constants; the private constructor throws, so no instance can exist.
 */
package com.dortavik.raas.raas_common;

public final class Constants {

  private Constants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final String AUTHORIZATION_HEADER_KEY = "Service-key";
}
