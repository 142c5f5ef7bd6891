/*
 * Unchecked exception that carries an optional numeric app error code and an app error message;
 * the varargs constructors build that message with String.format before storing it.
 */
package com.dortavik.raas.raas_common;

public class RaasCommonException extends RuntimeException {

  private Integer appErrorCode;
  private String appErrorMessage;

  public RaasCommonException(Integer appErrorCode, String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = appErrorMessage;
  }

  /**
   * A lone string argument picks this overload rather than the varargs one, so no formatting runs
   * and the error code stays null.
   */
  public RaasCommonException(String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorMessage = appErrorMessage;
  }

  public RaasCommonException(String errorMessage, Object... params) {
    super(String.format(errorMessage, params));
    this.appErrorMessage = String.format(errorMessage, params);
  }

  public RaasCommonException(Integer appErrorCode, String errorMessage, Object... params) {
    super(String.format(errorMessage, params));
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = String.format(errorMessage, params);
  }

  public Integer getAppErrorCode() {
    return appErrorCode;
  }

  public String getAppErrorMessage() {
    return appErrorMessage;
  }

  /**
   * The setters change only the app fields; getMessage keeps the text given at construction.
   */
  public void setAppErrorCode(Integer appErrorCode) {
    this.appErrorCode = appErrorCode;
  }

  public void setAppErrorMessage(String appErrorMessage) {
    this.appErrorMessage = appErrorMessage;
  }
}
