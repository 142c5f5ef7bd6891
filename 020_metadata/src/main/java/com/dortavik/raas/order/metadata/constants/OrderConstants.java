/*
 * Shared order constants: truck count bounds of 1 and 10, a booking id length of 6, the ORDER and
 * ORDER_METADATA labels, and their one-letter prefixes R and M.
 */
package com.dortavik.raas.order.metadata.constants;

public class OrderConstants {

  public static final Integer MIN_NUMBER_OF_TRUCKS = 1;

  public static final Integer MAX_NUMBER_OF_TRUCKS = 10;

  public static final int BOOKING_ID_LENGTH = 6;

  public static final String ORDER = "ORDER";

  public static final String ORDER_METADATA = "ORDER_METADATA";

  public static final Character ORDER_PREFIX = 'R';

  public static final Character ORDER_METADATA_PREFIX = 'M';
}
