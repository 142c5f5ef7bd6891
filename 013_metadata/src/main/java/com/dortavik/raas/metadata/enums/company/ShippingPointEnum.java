/*
 * Marks a point as SOURCE, DESTINATION or BOTH.
 */
package com.dortavik.raas.metadata.enums.company;

public enum ShippingPointEnum {
  SOURCE,
  DESTINATION,
  BOTH
}
