/*
 * Turns exceptions thrown from controllers into ResponseEntity replies whose body is a
 * GenericResponseDto holding a numeric code and a message. Spring sends each exception to the
 * handler whose declared type is closest in the exception's hierarchy, so the Exception handler
 * only gets what no narrower handler claims. Every handler builds its body through buildResponse.
 * Most handlers log first, but the integrity constraint branch of the persistence handler returns
 * the database message without logging.
 */
package com.dortavik.raas.metadata.exceptionhandler;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.raas_common.RaasCommonException;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import javax.persistence.PersistenceException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class RaasMetadataExceptionHandler extends ResponseEntityExceptionHandler {

  private static final Logger log = LoggerFactory.getLogger(RaasMetadataExceptionHandler.class);

  /**
   * Uses the exception's app error code as both the body code and the HTTP status, and falls back
   * to 400 when that code is null. A code that is not a known HTTP status makes HttpStatus.valueOf
   * throw, so no reply is built. For example, app code 404 gives a 404 reply with 404 in the body.
   */
  @ExceptionHandler(value = {RaasMetadataException.class})
  protected ResponseEntity<GenericResponseDto> handleMetadataException(
      RuntimeException ex, WebRequest request) {

    log.error("RaasMetadataException occurred - {}", ExceptionUtils.getFullStackTrace(ex));

    if (ex instanceof RaasMetadataException) {
      RaasMetadataException exception = (RaasMetadataException) ex;
      return new ResponseEntity<>(buildResponse(exception.getAppErrorCode(),
          exception.getAppErrorMessage()), (exception.getAppErrorCode() != null
          ? HttpStatus.valueOf(exception.getAppErrorCode()) : HttpStatus.BAD_REQUEST));
    } else {
      RaasCommonException commonEx = (RaasCommonException) ex;
      return new ResponseEntity<>(buildResponse(commonEx.getAppErrorCode(),
          commonEx.getAppErrorMessage()), (commonEx.getAppErrorCode() != null
          ? HttpStatus.valueOf(commonEx.getAppErrorCode()) : HttpStatus.BAD_REQUEST));
    }
  }

  /**
   * Every RaasAuthenticationException becomes a 401, and the exception message goes to the client
   * unchanged.
   */
  @ExceptionHandler(value = {RaasAuthenticationException.class})
  protected ResponseEntity<GenericResponseDto> handleAccessDeniedException(RuntimeException ex,
      WebRequest request) {

    log.error("RaasAuthenticationException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    return new ResponseEntity<>(buildResponse(HttpStatus.UNAUTHORIZED.value(), ex.getMessage()),
        HttpStatus.UNAUTHORIZED);
  }

  /**
   * Looks two causes deep for a MySQL integrity constraint violation. The null checks send shorter
   * cause chains to the generic branch, and both branches answer 500.
   */
  @ExceptionHandler(value = {PersistenceException.class})
  protected ResponseEntity<GenericResponseDto> handleSqlException(
      RuntimeException ex, WebRequest request) {

    String message = null;

    if (ex.getCause() != null
        && ex.getCause().getCause() != null
        && ex.getCause().getCause() instanceof MySQLIntegrityConstraintViolationException) {
      MySQLIntegrityConstraintViolationException exception =
          (MySQLIntegrityConstraintViolationException) ex.getCause().getCause();
      // The driver's message is sent to the client, and this path writes no log.
      message = exception.getMessage();
    } else {
      log.error("Sql Exception occurred - {}", ExceptionUtils.getFullStackTrace(ex));
      // Other persistence failures are logged in full and shown to the client only as a fixed
      // message.
      message = "Failed to save";
    }
    return new ResponseEntity<>(
        buildResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), message),
        HttpStatus.INTERNAL_SERVER_ERROR);
  }

  @ExceptionHandler(value = {Exception.class})
  protected ResponseEntity<GenericResponseDto> handleUnknownException(
      Exception ex, WebRequest request) {

    log.error("Exception occurred - {}", ex);
    return new ResponseEntity<>(
        buildResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Something went wrong!"),
        HttpStatus.INTERNAL_SERVER_ERROR);
  }

  /**
   * When the app error code is null, handleMetadataException passes null here, so the body code
   * is null while the HTTP status is 400.
   */
  private GenericResponseDto buildResponse(Integer errorCode, String errorMessage) {
    GenericResponseDto g = new GenericResponseDto();
    g.setCode(errorCode);
    g.setMessage(errorMessage);
    return g;
  }

  /**
   * The body code 499 differs from the 500 HTTP status that is sent.
   */
  @ExceptionHandler(value = {HttpClientErrorException.class})
  protected ResponseEntity<GenericResponseDto> handleClientException(
      RuntimeException ex, WebRequest request) {
    log.error("Exception occurred - {}", ex);
    return new ResponseEntity<>(
        buildResponse(499, "Something went wrong!"), HttpStatus.INTERNAL_SERVER_ERROR);
  }

  /**
   * Same split as above: body code 498 with the exception message, HTTP status 500.
   */
  @ExceptionHandler( value = {TransportException.class})
  protected ResponseEntity<GenericResponseDto> handleTransportException(RuntimeException ex,WebRequest request){
    log.error("Exception occurred - {}", ex);
    return new ResponseEntity<>(
        buildResponse(498,ex.getMessage()),HttpStatus.INTERNAL_SERVER_ERROR);
  }
}
