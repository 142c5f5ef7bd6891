/*
 * Kinds of charge, each tied to a fixed readable label that getDisplayKey returns.
 */
package com.dortavik.raas.billing.enums;

public enum ChargeType {
  BASE("Base"),
  LOADING("Loading"),
  UNLOADING("Unloading"),
  LOADING_DETENTION("Loading detention"),
  UNLOADING_DETENTION("Unloading detention"),
  CUSTOM("Custom");

  /**
   * Set once per constant by the constructor, never changed.
   */
  private final String displayKey;

  public String getDisplayKey() {
    return this.displayKey;
  }

  ChargeType(String displayKey) {
    this.displayKey = displayKey;
  }
}
