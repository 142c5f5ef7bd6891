/*
 * Holds shared constants for the relay code: header names, property-file patterns, hour buffers, a
 * trip prefix, a contact-number pattern and time thresholds.
 */
package com.dortavik.raas.relay.utils;

import org.joda.time.Hours;
import org.joda.time.Minutes;

public class Constants {

  public static final String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";
  public static final String CONTENT_DISPOSITON_HEADER = "Content-Disposition";

  public static final String LOCAL_ENVIRONMENT_PROFILE = "local";
  /**
   * The %s placeholder takes a directory, and classpath*: searches every classpath root.
   */
  public static final String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";
  public static final String EXTERNAL_RESOURCE_FILE_PATH_PATTERN = "file:%s*.properties";
  public static final String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";
  public static final String EMPTY_STRING = "";

  public static final Integer BUFFER_HOURS = 8;
  public static final Integer AUTO_DRY_BUFFER_HOURS = 4;

  public static final String RELAY_TRIP_PREFIX = "RIV-";
  public static final Double SPEED_FACTOR = 35D;

  /**
   * Ten to fourteen digits only, so a plus sign or spaces do not match.
   */
  public static final String CONTACT_REGEX = "\\d{10,14}";
  public static final String INVALID_FORMAT = "Invalid format";
  /**
   * Two hours as milliseconds: 7,200,000.
   */
  public static Long SEARCH_THRESHOLD_TIME =
      Hours.hours(2).toStandardDuration().getMillis();
  /**
   * Thirty minutes as milliseconds: 1,800,000.
   */
  public static Long SEARCH_DISABLED_THRESHOLD_TIME =
      Minutes.minutes(30).toStandardDuration().getMillis();
  /**
   * Kept in minutes, unlike the millisecond thresholds above.
   */
  public static Integer VEHICLE_TRACKING_LAST_UPDATED_BUFFER_TIME_MINUTES = 30;
}
