/*
 * Unchecked exception that can carry a numeric app error code and an app message beside the
 * standard message.
 */
package com.dortavik.raas.relay.exception;

public class RaasRelayException extends RuntimeException {

  private Integer appErrorCode;
  private String appErrorMessage;

  public RaasRelayException(Integer appErrorCode, String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = appErrorMessage;
  }

  /**
   * Leaves the app error code null.
   */
  public RaasRelayException(String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorMessage = appErrorMessage;
  }

  /**
   * Builds the message with String.format, so the code and app message stay null here. A call with
   * a single String picks the one-argument constructor instead, so that text is never formatted.
   */
  public RaasRelayException(final String errorMessage, Object... params) {
    super(String.format(errorMessage, params));
  }

  public Integer getAppErrorCode() {
    return appErrorCode;
  }

  public String getAppErrorMessage() {
    return appErrorMessage;
  }

  public void setAppErrorCode(final Integer appErrorCode) {
    this.appErrorCode = appErrorCode;
  }

  public void setAppErrorMessage(final String appErrorMessage) {
    this.appErrorMessage = appErrorMessage;
  }
}
