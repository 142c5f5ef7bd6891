/*
 * Turns exceptions thrown from Spring MVC controllers into a GenericResponseDto whose code field
 * carries the chosen status and whose message is shown to the caller. Spring sends each exception
 * to the handler declared for its most specific matching type, so the three typed handlers take
 * precedence and the Exception handler catches the rest. Every handler passes through
 * buildResponse, which sets the transport status to 500 only for internal errors and to 200
 * otherwise.
 */
package com.dortavik.raas.supply.exceptionhandler;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.supply.exception.RaasSupplyException;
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
public class RaasSupplyExceptionHandler extends ResponseEntityExceptionHandler {

  private static final Logger log = LoggerFactory.getLogger(RaasSupplyExceptionHandler.class);

  @ExceptionHandler(value = {RaasSupplyException.class})
  protected ResponseEntity<GenericResponseDto<Boolean>> handleSupplyException(
      RuntimeException ex, final WebRequest request) {
    log.error("RaasSupplyException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    RaasSupplyException exception = (RaasSupplyException) ex;
    // The exception's own app error code picks the status, so 404 gives NOT_FOUND.
    // HttpStatus.valueOf accepts only codes that HttpStatus defines, and a null code falls back to
    // 400.
    return buildResponse(
        exception.getAppErrorCode() != null
            ? HttpStatus.valueOf(exception.getAppErrorCode())
            : HttpStatus.BAD_REQUEST,
        exception.getAppErrorMessage());
  }

  @ExceptionHandler(value = {RaasAuthenticationException.class})
  protected ResponseEntity<GenericResponseDto<Boolean>> handleAccessDeniedException(
      RuntimeException ex, final WebRequest request) {
    log.error("RaasSupplyException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    RaasAuthenticationException e = (RaasAuthenticationException) ex;
    return buildResponse(HttpStatus.UNAUTHORIZED, e.getMessage());
  }

  @ExceptionHandler(value = {PersistenceException.class})
  protected ResponseEntity<GenericResponseDto<Boolean>> handleSqlException(
      RuntimeException ex, final WebRequest request) {
    String message = null;
    // A MySQL integrity violation found exactly two causes down is passed on with its driver
    // message and is not logged. Any other persistence failure is logged and reported as "Failed
    // to save", and both paths use 400.
    if (ex.getCause() != null
        && ex.getCause().getCause() != null
        && ex.getCause().getCause() instanceof MySQLIntegrityConstraintViolationException) {
      MySQLIntegrityConstraintViolationException exception =
          (MySQLIntegrityConstraintViolationException) ex.getCause().getCause();
      message = exception.getMessage();
    } else {
      log.error("Sql Exception occurred - {}", ExceptionUtils.getFullStackTrace(ex));
      message = "Failed to save";
    }
    return buildResponse(HttpStatus.BAD_REQUEST, message);
  }

  @ExceptionHandler(value = {Exception.class})
  protected ResponseEntity<GenericResponseDto<Boolean>> handleUnknownException(
      Exception ex, final WebRequest request) {
    log.error("Exception occurred", ex);
    return buildResponse(HttpStatus.INTERNAL_SERVER_ERROR, "Something went wrong!");
  }

  private ResponseEntity<GenericResponseDto<Boolean>> buildResponse(
      final HttpStatus status, final String errorMessage) {
    GenericResponseDto<Boolean> genericResponseDto = new GenericResponseDto<>(null);
    genericResponseDto.setCode(status.value());
    genericResponseDto.setMessage(errorMessage);
    // The real status travels in the body code, so an authentication failure returns HTTP 200 with
    // code 401 in the body. Only INTERNAL_SERVER_ERROR also becomes the HTTP status.
    return new ResponseEntity<>(
        genericResponseDto,
        status == HttpStatus.INTERNAL_SERVER_ERROR
            ? HttpStatus.INTERNAL_SERVER_ERROR
            : HttpStatus.OK);
  }
}
