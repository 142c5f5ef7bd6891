/*
 * Lists the push notification events, each bound to a fixed display title read through its
 * generated getter.
 */
package com.dortavik.raas.communication.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum FirebaseEvent {

  NEW_FEEDBACK_REQUEST("Oye hoye launde"),

  ORDER_CANCELLED("kat gya bro"),

  FEEDBACK_REQUEST_EXPIRED("dekh leta, ab to gya order");

  @Getter
  private String titleDisplay;
}
