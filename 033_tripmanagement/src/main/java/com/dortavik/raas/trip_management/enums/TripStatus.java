/*
 * Lists trip stages, each carrying a numeric order for ranking progress.
 */
package com.dortavik.raas.trip_management.enums;

public enum TripStatus {
  VEHICLE_ASSIGNED(0),
  LOADING_REACHED(10),
  LOADING_START(20),
  LOADING_COMPLETE(30),
  IN_TRANSIT(40),
  UNLOADING_REACHED(45),
  UNLOADING_START(50),
  UNLOADING_COMPLETE(60),
  POD_UPLOADED(65),
  COMPLETE(70),
  /**
   * COMPLETE and CANCELLED share order 70, so getOrder alone cannot separate them.
   */
  CANCELLED(70);

  private int order;

  public int getOrder() {
    return order;
  }

  TripStatus(int order) {
    this.order = order;
  }
}
