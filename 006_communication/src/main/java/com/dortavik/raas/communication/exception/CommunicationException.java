/*
 * Unchecked exception that can carry a status code, which stays null unless a constructor taking
 * statusCode is used.
 */
package com.dortavik.raas.communication.exception;

public class CommunicationException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private Integer statusCode;

  public CommunicationException() {}

  public CommunicationException(String message, Throwable cause) {
    super(message, cause);
  }

  public CommunicationException(String message, int statusCode, Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }

  public CommunicationException(String message, int statusCode) {
    super(message);
    this.statusCode = statusCode;
  }

  public CommunicationException(String message) {
    super(message);
  }

  /**
   * Formats message with String.format; a lone String, or a String plus an int, binds to the
   * constructors above instead, and bad format specifiers throw IllegalFormatException.
   */
  public CommunicationException(String message, Object... variables) {
    super(String.format(message, variables));
  }

  public CommunicationException(Throwable cause) {
    super(cause);
  }

  public Integer getStatusCode() {
    return statusCode;
  }
}
