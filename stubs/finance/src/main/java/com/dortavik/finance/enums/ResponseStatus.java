// Stand-in for the finance library's response status codes (HTTP status values).
package com.dortavik.finance.enums;

public enum ResponseStatus {
  BAD_REQUEST(400);

  private final Integer errorCode;

  ResponseStatus(Integer errorCode) {
    this.errorCode = errorCode;
  }

  public Integer getErrorCode() {
    return errorCode;
  }
}
