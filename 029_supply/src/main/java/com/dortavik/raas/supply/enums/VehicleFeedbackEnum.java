/*
 * Lists the possible states of a vehicle's response to a matching request, each pairing a display
 * value with an uppercase description of what that state means.
 */
package com.dortavik.raas.supply.enums;

public enum VehicleFeedbackEnum {
  PENDING("Pending", "ACTION HAS NOT YET BEEN TAKEN"),
  ACCEPTED("Accepted", "VEHICLE ACCEPTED THE MATCHING REQUEST"),
  REJECTED("Rejected", "VEHICLE REJECTED THE MATCHING REQUEST"),
  EXPIRED("Expired", "VEHICLE DID NOT ACCEPT THE MATCHING REQUEST IN AN HOUR"),
  CANCELLED("Cancelled", "THE MATCHING REQUEST WAS CANCELLED");

  String value;
  String description;

  private VehicleFeedbackEnum(String value, String description) {
    this.value = value;
    this.description = description;
  }

  /**
   * Returns the capitalized display form such as "Accepted", not the constant name that name()
   * returns.
   */
  public String getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }
}
