/*
 * Short header names expected on requests, plus a minimum client version number.
 */
package com.dortavik.raas.supply.utils;

public class HeaderConstants {

  public static final String LANGUAGE = "ln";
  public static final String USER_ID = "uid";
  public static final String REQUEST_SOURCE = "s";
  public static final String APP_VERSION = "v";
  public static final Integer MIN_CLIENT_VERSION = 22;
  public static final String ADMIN_USER_HEADER = "au";
  public static final String ADMIN_PASS_HEADER = "ap";
  /**
   * These two use whole words, unlike the short keys above.
   */
  public static final String USER_NAME = "user";
  public static final String USER_SECRET = "password";
}
