/*
 * Names of request parameters for an order id and a truck number.
 */
package com.dortavik.raas.supply.utils;

public final class RequestParamConstants {
  public static final String ORDER_ID = "orderId";
  public static final String TRUCK_NUMBER = "truckNo";

  /**
   * Private and throwing, so even reflection cannot create an instance.
   */
  private RequestParamConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
