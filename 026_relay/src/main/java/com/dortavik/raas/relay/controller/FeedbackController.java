/*
 * REST endpoints under /feedback create feedback, mark it resolved and page through one pilot's
 * entries. Each endpoint hands off to TripFeedbackService and wraps the result in a
 * GenericResponseDto. The Swagger annotations only document the required Service-key header and do
 * not check it.
 */
package com.dortavik.raas.relay.controller;

import static java.lang.Boolean.TRUE;

import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.relay.dto.RelayTripFeedbackDTO;
import com.dortavik.raas.relay.service.TripFeedbackService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor(onConstructor = @__(@Autowired))
@RequestMapping("/feedback")
public class FeedbackController {

  private final TripFeedbackService tripFeedbackService;

  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @PostMapping("")
  public GenericResponseDto<RelayTripFeedbackDTO> PostFeedback(
      @RequestBody RelayTripFeedbackDTO relayTripFeedbackDTO) {
    // Returns the DTO the service produces for the created feedback, not the request body it was
    // given.
    return new GenericResponseDto<>(tripFeedbackService.createFeedback(relayTripFeedbackDTO));
  }

  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @PutMapping("/resolve")
  public GenericResponseDto<Boolean> Resolve(
      @RequestParam("feedbackId") Long feedbackId) {
    // Responds TRUE after the service call completes; a failure in the service reaches the client
    // as an exception, never as FALSE.
    tripFeedbackService.resolveFeedback(feedbackId);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @GetMapping("")
  public GenericResponseDto<PaginatedResponse<RelayTripFeedbackDTO>> GetFeedback(
      @RequestParam("pilotId") String pilotId, @RequestParam("page") Integer page,
  @RequestParam("size") Integer size) {
    // All three query parameters are required. Page and size go to the service unchanged, so their
    // base and upper limits are whatever the service applies.
    return new GenericResponseDto<>(tripFeedbackService.getFeedbackByPilot(pilotId, page, size));
  }
}
