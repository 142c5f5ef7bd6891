/*
 * Turns exceptions thrown from Spring MVC controllers into ResponseEntity replies whose
 * GenericResponseDto body carries a code and a message. Spring sends each exception to the handler
 * here with the most specific matching type: the two application exceptions, the authentication
 * exception, JPA PersistenceException, and Exception as the fallback. Every handler builds its
 * body through buildResponse, and the body code always equals the HTTP status returned.
 */
package com.dortavik.raas.trip_management.exceptionhandler;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.raas_common.RaasCommonException;
import com.dortavik.raas.trip_management.exception.RaasTripManagementException;
import com.telrenor.athena.base.dto.GenericResponseDto;

import javax.persistence.PersistenceException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class RaasTripManagementExceptionHandler extends ResponseEntityExceptionHandler {

  private static final Logger log =
      LoggerFactory.getLogger(RaasTripManagementExceptionHandler.class);

  /**
   * Handles both application exception types with one rule: an app error code, when present,
   * becomes both the body code and the HTTP status, and otherwise 400 is used for both. For
   * example, code 404 gives NOT_FOUND and a null code gives BAD_REQUEST. The code must be a valid
   * HTTP status, because HttpStatus.valueOf throws IllegalArgumentException for unknown values.
   */
  @ExceptionHandler(value = {RaasTripManagementException.class,
      RaasCommonException.class})
  protected ResponseEntity<GenericResponseDto> handleTripManagementException(RuntimeException ex,
      WebRequest request) {
    log.error("RaasTripManagementException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    if (ex instanceof RaasTripManagementException) {
      RaasTripManagementException exception = (RaasTripManagementException) ex;
      return new ResponseEntity(
          buildResponse(
              exception.getAppErrorCode() != null ? exception.getAppErrorCode()
                  : HttpStatus.BAD_REQUEST.value(),
              exception.getAppErrorMessage()),
          exception.getAppErrorCode() != null ? HttpStatus.valueOf(exception.getAppErrorCode())
              : HttpStatus.BAD_REQUEST);
    }
    // Only the other registered type can reach this point, so the cast holds.
    RaasCommonException commonEx = (RaasCommonException) ex;
    return new ResponseEntity(buildResponse(
        commonEx.getAppErrorCode() != null ? commonEx.getAppErrorCode()
            : HttpStatus.BAD_REQUEST.value(), commonEx.getAppErrorMessage()),
        commonEx.getAppErrorCode() != null ? HttpStatus.valueOf(commonEx.getAppErrorCode())
            : HttpStatus.BAD_REQUEST);
  }

  /**
   * Authentication failures always answer 401 and use getMessage rather than an app error code.
   */
  @ExceptionHandler(value = {RaasAuthenticationException.class})
  protected ResponseEntity<GenericResponseDto> handleAccessDeniedException(RuntimeException ex,
      WebRequest request) {
    log.error("RaasTripManagementException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    RaasAuthenticationException e = (RaasAuthenticationException) ex;
    return new ResponseEntity(buildResponse(HttpStatus.UNAUTHORIZED.value(), e.getMessage()),
        HttpStatus.UNAUTHORIZED);
  }

  @ExceptionHandler(value = {PersistenceException.class})
  protected ResponseEntity<GenericResponseDto> handleSqlException(RuntimeException ex,
      WebRequest request) {

    String message = null;

    // Looks two causes deep for a MySQL integrity constraint violation, and the null checks keep
    // the chain walk from throwing when there are fewer causes. A match returns the driver's
    // message without logging it. Anything else is logged and reported as "Failed to save". Both
    // paths answer 500.
    if (ex.getCause() != null && ex.getCause().getCause() != null
        && ex.getCause()
        .getCause() instanceof MySQLIntegrityConstraintViolationException) {
      MySQLIntegrityConstraintViolationException exception = (MySQLIntegrityConstraintViolationException) ex
          .getCause().getCause();
      message = exception.getMessage();
    } else {
      log.error("Sql Exception occurred - {}", ExceptionUtils.getFullStackTrace(ex));
      message = "Failed to save";
    }
    return new ResponseEntity(buildResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), message),
        HttpStatus.INTERNAL_SERVER_ERROR);
  }

  /**
   * Catches any exception not claimed by a more specific handler here or in
   * ResponseEntityExceptionHandler. The client sees only a fixed message, and the detail goes to
   * the log.
   */
  @ExceptionHandler(value = {Exception.class})
  protected ResponseEntity<GenericResponseDto> handleUnknownException(Exception ex,
      WebRequest request) {
    log.error("Exception occurred - {}", ex);
    return new ResponseEntity(
        buildResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Something went wrong!"),
        HttpStatus.INTERNAL_SERVER_ERROR);
  }

  /**
   * Every caller passes the same number it uses as the HTTP status.
   */
  private GenericResponseDto buildResponse(Integer errorCode, String errorMessage) {
    GenericResponseDto genericResponseDto = new GenericResponseDto();
    genericResponseDto.setMessage(errorMessage);
    genericResponseDto.setCode(errorCode);
    return genericResponseDto;
  }
}
