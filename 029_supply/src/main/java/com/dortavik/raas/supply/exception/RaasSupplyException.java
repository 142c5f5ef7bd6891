/*
 * Unchecked exception that carries an optional integer error code and a message; the message also
 * goes to the superclass, so getMessage returns it.
 */
package com.dortavik.raas.supply.exception;

public class RaasSupplyException extends RuntimeException {
  private Integer appErrorCode;
  private String appErrorMessage;

  public RaasSupplyException(Integer appErrorCode, String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = appErrorMessage;
  }

  public RaasSupplyException(String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorMessage = appErrorMessage;
  }

  /**
   * Formats the text with String.format and delegates to the message-only constructor, so the code
   * stays null; a call with one string and no arguments picks that non-varargs constructor
   * instead.
   */
  public RaasSupplyException(String format, Object... args) {
    this(String.format(format, args));
  }

  public Integer getAppErrorCode() {
    return appErrorCode;
  }

  public String getAppErrorMessage() {
    return appErrorMessage;
  }

  public void setAppErrorCode(Integer appErrorCode) {
    this.appErrorCode = appErrorCode;
  }

  /**
   * Changes only the stored field; getMessage keeps the text given at construction.
   */
  public void setAppErrorMessage(String appErrorMessage) {
    this.appErrorMessage = appErrorMessage;
  }
}
