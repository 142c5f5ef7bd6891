/*
 * Unchecked exception that carries an application error code and message. Both constructors also
 * hand the message to RuntimeException, so getMessage() matches getAppErrorMessage() until the
 * setter changes the latter.
 */
package com.dortavik.raas.matching.exception;

/**
 * Exception for Raas Matching
 *
 */

public class RaasMatchingException extends RuntimeException {
  private Integer appErrorCode;
  private String appErrorMessage;

  public RaasMatchingException(Integer appErrorCode, String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = appErrorMessage;
  }

  /**
   * Leaves appErrorCode null, so callers must handle a missing code.
   */
  public RaasMatchingException(String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorMessage = appErrorMessage;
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

  public void setAppErrorMessage(String appErrorMessage) {
    this.appErrorMessage = appErrorMessage;
  }
}
