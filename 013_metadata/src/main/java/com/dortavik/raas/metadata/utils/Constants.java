/*
 * Gathers shared constants: HTTP header names, patterns for finding property files, role keys and
 * a default exposure limit.
 */
package com.dortavik.raas.metadata.utils;

import java.math.BigDecimal;

public class Constants {

  public final static String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";
  public final static String CONTENT_DISPOSITON_HEADER = "Content-Disposition";

  public final static String LOCAL_ENVIRONMENT_PROFILE = "local";
  /**
   * %s stands for a folder; the classpath*: form searches every classpath root for .properties
   * files directly in that folder.
   */
  public final static String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";
  /**
   * Here *.properties follows %s with no separator, so the path must already end with one to match
   * files inside a folder.
   */
  public final static String EXTERNAL_RESOURCE_FILE_PATH_PATTERN = "file:%s*.properties";
  public final static String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";
  public final static String EMPTY_STRING = "";
  public final static String AUTHORIZATION_KEY = "Authorization";
  public final static String SERVICE_KEY = "Service-key";

  public final static String OWNER = "OWNER";
  public final static String VEHICLE = "VEHICLE";
  public final static String RELAY_PILOT = "RELAY_PILOT";
  public final static String PRIMARY_PILOT = "PRIMARY_PILOT";

  /**
   * Every caller shares the same BigDecimal.ZERO; BigDecimal is immutable, so no caller can change
   * it.
   */
  public final static BigDecimal DEFAULT_EXPOSURE_LIMIT = BigDecimal.ZERO;
}
