/*
 * Gives each vehicle power state an int value: 0 for off and 1 for on.
 */
package com.dortavik.raas.supply.enums;

public enum VehicleStatusEnum {

  SWITCHED_OFF(0),
  SWITCHED_ON(1);
  
  private int value;
  
  private VehicleStatusEnum(int value) {
    this.value = value;
  }
  
  public int getValue() {
    return this.value;
  }
  
}
