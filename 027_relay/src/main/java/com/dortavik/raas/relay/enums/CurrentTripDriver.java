/*
 * Lists the two kinds of pilot that can drive a current trip.
 */
package com.dortavik.raas.relay.enums;

public enum CurrentTripDriver {

  DORTAVIK_PILOT,
  RELAY_PILOT
}
