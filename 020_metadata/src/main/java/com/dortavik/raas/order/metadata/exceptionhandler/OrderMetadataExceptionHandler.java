/*
 * Turns exceptions thrown by controllers into GenericResponseDto error bodies. Each handler picks
 * a status and a message for one exception type and hands them to buildResponse, which writes the
 * status code into the body. Spring prefers the most specific matching handler, so the catch-all
 * Exception handler only sees exceptions that the other handlers do not cover; it logs the full
 * exception and returns a generic message.
 */
package com.dortavik.raas.order.metadata.exceptionhandler;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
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
public class OrderMetadataExceptionHandler extends ResponseEntityExceptionHandler {

  private static final Logger log = LoggerFactory.getLogger(OrderMetadataExceptionHandler.class);


  @ExceptionHandler(RaasOrderMetadataException.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleOrderMetadataException(
      RuntimeException ex, WebRequest request) {
    log.error("RaasOrderMetadataException occurred - {}",
        ExceptionUtils.getFullStackTrace(ex));

    // The cast cannot fail, because Spring calls this method only for RaasOrderMetadataException
    // and its subclasses.
    RaasOrderMetadataException exception = (RaasOrderMetadataException) ex;
    // The app error code doubles as the HTTP status, so 404 maps to NOT_FOUND. With no code, the
    // response falls back to 400.
    return buildResponse(
        exception.getAppErrorCode() != null ? HttpStatus.valueOf(exception.getAppErrorCode())
            : HttpStatus.BAD_REQUEST,
        exception.getAppErrorMessage());
  }

  @ExceptionHandler(RaasAuthenticationException.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleAccessDeniedException(
      RuntimeException ex, WebRequest request) {
    log.error("RaasOrderMetadataException occurred - {}",
        ExceptionUtils.getFullStackTrace(ex));

    RaasAuthenticationException e = (RaasAuthenticationException) ex;
    return buildResponse(
        HttpStatus.UNAUTHORIZED, e.getMessage());
  }

  @ExceptionHandler(PersistenceException.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleSqlException(RuntimeException ex,
      WebRequest request) {
    String message = null;
    // Only a MySQL integrity violation exactly two causes below the PersistenceException is
    // recognised; its driver message is returned to the caller and is not logged. Any other cause
    // chain, whether shorter, deeper or of another type, is logged and answered with a generic
    // message.
    if (ex.getCause() != null && ex.getCause().getCause() != null && ex.getCause().getCause()
        instanceof MySQLIntegrityConstraintViolationException) {
      MySQLIntegrityConstraintViolationException exception = (MySQLIntegrityConstraintViolationException) ex
          .getCause().getCause();
      message = exception.getMessage();
    } else {
      log.error("Sql Exception occurred - {}",
          ExceptionUtils.getFullStackTrace(ex));
      message = "Failed to save";
    }

    return buildResponse(HttpStatus.BAD_REQUEST, message);
  }

  @ExceptionHandler(Exception.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleUnknownException(Exception ex,
      WebRequest request) {
    log.error("Exception occurred", ex);
    return buildResponse(HttpStatus.INTERNAL_SERVER_ERROR, "Something went wrong!");
  }

  private ResponseEntity<GenericResponseDto<Boolean>> buildResponse(HttpStatus status,
      String errorMessage) {
    GenericResponseDto<Boolean> genericResponseDto = new GenericResponseDto<>(null);
    genericResponseDto.setCode(status.value());
    genericResponseDto.setMessage(errorMessage);
    // The real status travels in the body's code field. The HTTP status is 200 for everything
    // except 500, so an authentication failure arrives as HTTP 200 with code 401 in the body.
    return new ResponseEntity<>(genericResponseDto,
        status == HttpStatus.INTERNAL_SERVER_ERROR ? HttpStatus.INTERNAL_SERVER_ERROR
            : HttpStatus.OK);
  }
}
