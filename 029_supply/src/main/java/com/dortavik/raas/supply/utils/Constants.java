/*
 * Shared constants for header names, property file lookup patterns, an empty string, a slash and
 * time spans in milliseconds.
 */
package com.dortavik.raas.supply.utils;

public class Constants {

  public static final String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";
  public static final String CONTENT_DISPOSITON_HEADER = "Content-Disposition";
  public static final String LOCAL_ENVIRONMENT_PROFILE = "local";
  /**
   * %s is filled with a folder name; classpath*: searches that folder in every classpath root.
   */
  public static final String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";
  /**
   * No slash goes before the asterisk, so a filled directory must end with one.
   */
  public static final String EXTERNAL_RESOURCE_FILE_PATH_PATTERN = "file:%s*.properties";
  public static final String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";
  public static final String EMPTY_STRING = "";
  /**
   * 60 * 60 * 1000 = 3,600,000; the L suffix makes the product a long.
   */
  public static final Long ONE_HOUR_IN_MILLIS = 60 * 60 * 1000L;
  public static final Long ONE_DAY_IN_MILLIS = 1000 * 60 * 60 * 24L;
  public static final String FORWARD_SLASH = "/";
}
