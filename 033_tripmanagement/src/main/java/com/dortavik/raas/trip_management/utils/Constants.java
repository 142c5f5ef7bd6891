/*
 * Gathers shared strings: header names, property-file patterns, delimiters, trip code format and
 * phone regex.
 */
package com.dortavik.raas.trip_management.utils;

public class Constants {
  public static final String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";
  public static final String CONTENT_DISPOSITON_HEADER = "Content-Disposition";
  public static final String LOCAL_ENVIRONMENT_PROFILE = "local";
  public static final String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";
  public static final String EXTERNAL_RESOURCE_FILE_PATH_PATTERN = "file:%s*.properties";
  public static final String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";
  public static final String EMPTY_STRING = "";
  public static final String ROUTE_DELIMITER = "-";
  public static final String RELAY_DELIMITER = ",";
  /**
   * A code of 123 yields RIV-123.
   */
  public static final String TRIP_CODE_FORMAT = "RIV-%s";
  /**
   * Requires exactly ten digits, the first from 6 to 9.
   */
  public static final String PHONE_NUMBER_REGEX = "^[6-9]\\d{9}$";
}
