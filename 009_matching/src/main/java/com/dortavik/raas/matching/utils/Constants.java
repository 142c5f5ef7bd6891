/*
 * Shared header names, property-file path patterns and numeric thresholds for the matching module.
 */
package com.dortavik.raas.matching.utils;

public class Constants {
  public static final String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";
  public static final String CONTENT_DISPOSITON_HEADER = "Content-Disposition";
  public static final String LOCAL_ENVIRONMENT_PROFILE = "local";
  /**
   * Takes one %s directory name for String.format.
   */
  public static final String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";
  /**
   * Unlike the classpath pattern, no slash follows %s, so the supplied prefix must include any
   * trailing separator.
   */
  public static final String EXTERNAL_RESOURCE_FILE_PATH_PATTERN = "file:%s*.properties";
  public static final String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";
  public static final String EMPTY_STRING = "";
  public static final Double THRESHOLD_DISTANCE = 50D;
  public static final Double THRESHOLD_SPEED = 45D;
  public static final Integer THRESHOLD_TIME = 6;
  public static final Integer UNLOADING_BUFFER_TIME = 24;
}
