/*
 * Handles app calls under /match. Acceptance feedback is validated and then forwarded to
 * MatchingFeedbackService. A device push token is stored for the current user and the source
 * header. The current user comes from RaasUserContext, whose contact number serves as the user id
 * for token records. Both endpoints answer with the same SUCCESS body built by
 * getSuccessResponseDto.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.raas_auth.context.RaasUserContext;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.entity.mysql.app.FirebaseToken;
import com.dortavik.raas.supply.enums.FirebaseTokenSource;
import com.dortavik.raas.supply.repository.FirebaseTokenRepository;
import com.dortavik.raas.supply.service.MatchingFeedbackService;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import io.swagger.annotations.Api;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.Errors;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/match")
@Api(value = "Operations pertaining to supply app")
public class SupplyAppController {
  private static final Logger log = LoggerFactory.getLogger(SupplyAppController.class);

  @Autowired
  private MatchingFeedbackService matchingFeedbackService;

  @Autowired
  private FirebaseTokenRepository firebaseTokenRepository;

  @PostMapping("/acceptance/feedback")
  public GenericResponseDto sendVehicleAcceptanceRequestFeedback(@Valid @RequestBody AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto,
                                                                 Errors errors)
      throws TransportException {
    // Because an Errors parameter follows the @Valid body, validation failures arrive here instead
    // of raising an exception. The HTTP status therefore stays 200, and the failure shows only as
    // code 400 in the body, with the same fixed message for any invalid field.
    if (errors.hasErrors()) {
      GenericResponseDto responseDto = new GenericResponseDto();
      responseDto.setMessage("BAD REQUEST : Invalid Fields : Truck Number");
      responseDto.setCode(400);
      responseDto.setValidationErrors(null);
      return responseDto;
    }
    // Reached only with a valid body; a TransportException from the service propagates to the
    // caller instead of becoming a body code.
    matchingFeedbackService.sendFeedbackToMatchingService(acceptanceRequestFeedbackDto);
      return getSuccessResponseDto();
  }

  /**
   * Code 0 marks success in these bodies, as opposed to the 400 used for validation failures.
   */
  private GenericResponseDto getSuccessResponseDto() {
    GenericResponseDto responseDto = new GenericResponseDto();
    responseDto.setMessage("SUCCESS");
    responseDto.setCode(0);
    responseDto.setValidationErrors(null);
    return responseDto;
  }

  @PostMapping("/device/token")
  public GenericResponseDto setToken(@RequestHeader("source") FirebaseTokenSource source, @RequestParam String token) {

    // Looks up the active record for this contact number and source; if none exists, a new entity
    // with the same user and source is built instead. Either way the token is then set on that
    // entity and saved, so a call updates the found record rather than adding a second active one.
    FirebaseToken firebaseToken =
        firebaseTokenRepository.findByUserIdAndSourceAndIsActiveIsTrue(RaasUserContext.current().getContactNumber(), source)
            .orElseGet(
              () -> FirebaseToken.builder().userId(RaasUserContext.current().getContactNumber()).source(source).build()
            );

    firebaseToken.setToken(token);
    firebaseTokenRepository.save(firebaseToken);
    return getSuccessResponseDto();
  }

}
