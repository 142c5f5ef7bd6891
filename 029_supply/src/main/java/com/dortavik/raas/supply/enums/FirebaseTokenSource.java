/*
 * Defines exactly two constants, SUPPLY and RELAY.
 */
package com.dortavik.raas.supply.enums;

public enum FirebaseTokenSource {

  SUPPLY,
  RELAY;
}
