/*
 * Unchecked exception that carries an application error code and message; the message also goes to
 * RuntimeException, so getMessage returns it.
 */
package com.dortavik.raas.metadata.exception;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class RaasMetadataException extends RuntimeException {

  private Integer appErrorCode;
  private String appErrorMessage;

  public RaasMetadataException(Integer appErrorCode, String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorCode = appErrorCode;
    this.appErrorMessage = appErrorMessage;
  }

  /**
   * Leaves appErrorCode null, so code that reads it must allow for that.
   */
  public RaasMetadataException(String appErrorMessage) {
    super(appErrorMessage);
    this.appErrorMessage = appErrorMessage;
  }
}
