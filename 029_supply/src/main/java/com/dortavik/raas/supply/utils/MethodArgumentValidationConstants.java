/*
 * Holds shared validation message strings for invalid phone and truck numbers.
 */
package com.dortavik.raas.supply.utils;

/*Class to keep all the constants*/
public final class MethodArgumentValidationConstants {

  public static final String PHONE_NUMBER_INVALID = "Phone Number invalid";
  public static final String TRUCK_NUMBER_INVALID = "Truck Number invalid";

  /**
   * Throwing here makes even reflective instantiation fail, so the class is used only statically.
   */
  private MethodArgumentValidationConstants() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }
}
