/*
 * Turns exceptions raised by controllers into GenericResponseDto error bodies that carry a code, a
 * message and a null payload. Relay, authentication and persistence errors have their own
 * handlers, any other Exception falls to a catch-all, and bean validation failures override the
 * base class hook. Each handler builds its body through buildResponse, which sends HTTP 500 only
 * for internal errors and 200 otherwise, keeping the real status in the body code.
 */
package com.dortavik.raas.relay.exceptionhandler;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;
import com.dortavik.raas.raas_auth.exception.RaasAuthenticationException;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.PersistenceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
@Slf4j
public class RaasRelayExceptionHandler extends ResponseEntityExceptionHandler {

  @ExceptionHandler(RaasRelayException.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleRelayException(
      RuntimeException ex, WebRequest request) {
    log.error("RaasRelayException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    RaasRelayException exception = (RaasRelayException) ex;
    // The app error code becomes the status and must be a standard HTTP code, as
    // HttpStatus.valueOf rejects others; e.g. 404 gives body code 404 sent as HTTP 200.
    return buildResponse(
        exception.getAppErrorCode() != null ? HttpStatus.valueOf(exception.getAppErrorCode())
            : HttpStatus.BAD_REQUEST, exception.getAppErrorMessage());
  }

  @ExceptionHandler(RaasAuthenticationException.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleAccessDeniedException(
      RuntimeException ex, WebRequest request) {
    log.error("RaasRelayException occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    RaasAuthenticationException e = (RaasAuthenticationException)ex;
    // Gives body code 401, but buildResponse still sends the response as HTTP 200.
    return buildResponse(HttpStatus.UNAUTHORIZED, e.getMessage());
  }

  @ExceptionHandler(PersistenceException.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleSqlException(RuntimeException ex,
      WebRequest request) {

    String message = null;
    // The MySQL message is used only when the violation is exactly two causes deep; this branch
    // skips logging, and any other persistence failure is logged and reported as "Failed to save".
    if (ex.getCause() != null && ex.getCause().getCause() != null && ex.getCause()
        .getCause() instanceof MySQLIntegrityConstraintViolationException) {
      MySQLIntegrityConstraintViolationException exception = (MySQLIntegrityConstraintViolationException) ex
          .getCause().getCause();
      message = exception.getMessage();
    } else {
      log.error("Sql Exception occurred - {}", ExceptionUtils.getFullStackTrace(ex));
      message = "Failed to save";
    }
    return buildResponse(HttpStatus.INTERNAL_SERVER_ERROR, message);
  }

  @ExceptionHandler(Exception.class)
  protected ResponseEntity<GenericResponseDto<Boolean>> handleUnknownException(Exception ex,
      WebRequest request) {
    // A generic message is returned so no exception detail reaches the client; the stack trace
    // goes to the log only.
    log.error("Exception occurred", ex);
    return buildResponse(HttpStatus.INTERNAL_SERVER_ERROR, "Something went wrong!");
  }

  private ResponseEntity<GenericResponseDto<Boolean>> buildResponse(HttpStatus status,
      String errorMessage) {
    GenericResponseDto<Boolean> genericResponseDto = new GenericResponseDto<>(null);
    genericResponseDto.setCode(status.value());
    genericResponseDto.setMessage(errorMessage);
    // Example: BAD_REQUEST gives body code 400 with HTTP 200, while INTERNAL_SERVER_ERROR gives
    // 500 in both places.
    return new ResponseEntity<>(genericResponseDto,
        status == HttpStatus.INTERNAL_SERVER_ERROR ? HttpStatus.INTERNAL_SERVER_ERROR
            : HttpStatus.OK);
  }

  /**
   * Example: "request.pilotId" keeps "pilotId", splits to "pilot" and "Id", joins as "pilot Id"
   * and capitalizes to "Pilot Id"; with no dot, lastIndexOf gives -1, so the whole name is used.
   */
  private String formatErrorField(String field) {
    return StringUtils.capitalize(StringUtils
        .join(StringUtils
            .splitByCharacterTypeCamelCase(field.substring(field.lastIndexOf('.') + 1)), " "));
  }

  @Override
  protected ResponseEntity<Object> handleMethodArgumentNotValid(final MethodArgumentNotValidException ex,
      final HttpHeaders headers, final HttpStatus status, final WebRequest request) {
    log.error("Exception occurred - {}", ex);
    // Field errors come first, then object-level errors, all joined with ", " into a single
    // message, e.g. "Home Node: must not be null".
    final List<String> errors = new ArrayList<>();
    for (final FieldError error : ex.getBindingResult().getFieldErrors()) {
      errors.add(formatErrorField(error.getField()) + ": " + error.getDefaultMessage());
    }
    for (final ObjectError error : ex.getBindingResult().getGlobalErrors()) {
      errors.add(error.getObjectName() + ": " + error.getDefaultMessage());
    }
    // The body is the GenericResponseDto built by buildResponse, sent with an outer status of 400.
    return new ResponseEntity<>(buildResponse(HttpStatus.BAD_REQUEST, String.join(", ", errors))
        .getBody(), HttpStatus.BAD_REQUEST);
  }
}
