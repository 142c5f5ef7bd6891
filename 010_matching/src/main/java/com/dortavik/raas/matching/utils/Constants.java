/*
 * Shared matching settings kept as static fields and read without an instance, since the
 * constructor throws. They group order statuses still awaiting a match, header names, resource
 * path templates with a %s slot, numeric thresholds, and two trip-status sets.
 * VehicleScoringEngine uses IDLE_STATUS to decide where a vehicle's travel starts.
 */
package com.dortavik.raas.matching.utils;

import com.google.common.collect.Sets;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.Set;

public final class Constants {

  private Constants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static Set<OrderMatchingStatus> pendingMatchStatus = Sets.newHashSet(
      OrderMatchingStatus.PENDING_CONFIRMATION, OrderMatchingStatus.PENDING_MATCH);

  public static Double THRESHOLD_SPEED = 45.0;

  public static String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";

  public static String CONTENT_DISPOSITON_HEADER = "Content-Disposition";

  public static String LOCAL_ENVIRONMENT_PROFILE = "local";

  /**
   * The %s slot takes a directory name; Spring's classpath* prefix searches every classpath root,
   * not just the first match.
   */
  public static String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";

  public static String EXTERNAL_RESOURCE_FILE_PATH_PATTERN =
      "file:%s*.properties";

  public static String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";

  public static String EMPTY_STRING = "";

  public static Double THRESHOLD_DISTANCE = 500000.0;

  public static Integer THRESHOLD_TIME = 6;

  public static Integer UNLOADING_BUFFER_TIME = 24;

  /**
   * A superset of IDLE_STATUS that adds UNLOADING_START and UNLOADING_REACHED, the two non-idle
   * statuses for which VehicleScoringEngine can compute an arrival.
   */
  public static Set<TripStatus> MATCHING_APPLICABLE_STATUS = Sets.newHashSet(
      TripStatus.CANCELLED,
      TripStatus.COMPLETE,
      TripStatus.UNLOADING_COMPLETE,
      TripStatus.UNLOADING_START,
      TripStatus.UNLOADING_REACHED
  );

  /**
   * A vehicle in one of these statuses, or with no status, is timed from its live sensor position
   * rather than from its current trip's destination.
   */
  public static Set<TripStatus> IDLE_STATUS = Sets.newHashSet(
      TripStatus.CANCELLED,
      TripStatus.COMPLETE,
      TripStatus.UNLOADING_COMPLETE
  );

}
