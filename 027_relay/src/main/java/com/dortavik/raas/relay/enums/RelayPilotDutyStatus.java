/*
 * Three plain constants for how a relay pilot answered a duty.
 */
package com.dortavik.raas.relay.enums;

public enum RelayPilotDutyStatus {

  ACCEPTED,
  REJECTED,
  DELEGATED
}
