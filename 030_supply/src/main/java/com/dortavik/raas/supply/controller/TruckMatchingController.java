/*
 * Internal read-only endpoints under /internal/match that query MatchingFeedbackService. One
 * returns the vehicle feedback status for a single order; the other returns one page of feedback
 * records for a supplier. Each result is wrapped in GenericResponseDto, and service
 * TransportExceptions propagate unchanged.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.dortavik.raas.supply.dtos.VehicleMappingRequestDTO;
import com.dortavik.raas.supply.service.MatchingFeedbackService;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/internal/match")
@Api(value = "Operations pertaining to truck matching feedback")
public class TruckMatchingController {

  private static final Logger log = LoggerFactory.getLogger(TruckMatchingController.class);

  @Autowired
  private MatchingFeedbackService matchingFeedbackService;

  /**
   * The order id is taken from the path as a raw string and logged before the lookup, with no
   * check on its format.
   */
  @GetMapping("/vehicle/{orderId}")
  public GenericResponseDto<VehicleFeedbackStatusDto> getVehicleFeedbackStatusFromOrderId(@PathVariable String orderId) throws
      TransportException {
    log.info("Getting vehicle feedback status for order id : " + orderId);
    return new GenericResponseDto<>(matchingFeedbackService.getVehicleFeedbackStatusDetails(orderId));
  }

  /**
   * page and size default to 0 and 20 when omitted, so a bare request asks for page 0 of 20
   * records. Only getContent() of the paginated result is returned, so callers receive the records
   * but no totals or page metadata.
   */
  @GetMapping("/feedback/{supplierId}")
  public GenericResponseDto<List<VehicleMappingRequestDTO>> getFeedbacksForSupplier(@PathVariable("supplierId") String supplierId,
                                                          @RequestParam(value = "page", defaultValue = "0",
                                                              required = false) Integer page,
                                                          @RequestParam(value = "size", defaultValue = "20",
                                                              required = false) Integer size) throws
      TransportException {
    return new GenericResponseDto<>(
        matchingFeedbackService.getPaginatedFeedbackList(supplierId, page, size).getContent());
  }

  /**
   * Builds a body with message SUCCESS, code 0 and null validation errors, the same shape
   * SupplyAppController returns on success.
   */
  private GenericResponseDto getSuccessResponseDto() {
    GenericResponseDto responseDto = new GenericResponseDto();
    responseDto.setMessage("SUCCESS");
    responseDto.setCode(0);
    responseDto.setValidationErrors(null);
    return responseDto;
  }


}
