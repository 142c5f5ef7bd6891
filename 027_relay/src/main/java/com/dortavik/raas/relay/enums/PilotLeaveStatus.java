/*
 * Three plain constants for the recorded outcome of a pilot's leave.
 */
package com.dortavik.raas.relay.enums;

public enum PilotLeaveStatus {

  APPROVED,
  REJECTED,
  REVOKED;
}
