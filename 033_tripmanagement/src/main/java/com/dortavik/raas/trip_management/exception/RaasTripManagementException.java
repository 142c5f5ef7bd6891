/*
 * Defines an unchecked exception carrying an optional integer application error code beside its
 * message, both also changeable through Lombok setters.
 */
package com.dortavik.raas.trip_management.exception;

import lombok.Setter;

@Setter
public class RaasTripManagementException extends RuntimeException {

  private Integer appErrorCode;
  private String appErrorMessage;

  public RaasTripManagementException(Integer errorCode, String errorMessage) {
    super(errorMessage);
    this.appErrorCode = errorCode;
    this.appErrorMessage = errorMessage;
  }

  /**
   * Leaves appErrorCode null, so getAppErrorCode callers must expect null.
   */
  public RaasTripManagementException(String errorMessage) {
    super(errorMessage);
    this.appErrorMessage = errorMessage;
  }

  public Integer getAppErrorCode() {
    return appErrorCode;
  }

  public String getAppErrorMessage() {
    return appErrorMessage;
  }
}
