/*
 * Unchecked billing error with an optional numeric status code; constructors taking no code leave
 * it null, which getStatusCode returns.
 */
package com.dortavik.raas.billing.exception;

public class RaasBillingException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  private Integer statusCode;

  public RaasBillingException() {}

  public RaasBillingException(String message, Throwable cause) {
    super(message, cause);
  }

  public RaasBillingException(String message, int statusCode, Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }

  public RaasBillingException(String message, int statusCode) {
    super(message);
    this.statusCode = statusCode;
  }

  /**
   * Argument order reversed from the constructor above, with the same effect.
   */
  public RaasBillingException(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public RaasBillingException(String message) {
    super(message);
  }

  /**
   * A (String, int) call binds to the status-code constructor, not here, because varargs overloads
   * are tried last.
   */
  public RaasBillingException(String message, Object... variables) {
    super(String.format(message, variables));
  }

  public RaasBillingException(Throwable cause) {
    super(cause);
  }

  public Integer getStatusCode() {
    return statusCode;
  }
}
