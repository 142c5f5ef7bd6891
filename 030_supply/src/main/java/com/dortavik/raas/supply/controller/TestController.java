/*
 * Exposes a GET endpoint that fetches one trip by id through the trip management client and
 * returns it wrapped in a generic response; a transport failure from the client becomes a
 * supply-service exception.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import io.swagger.annotations.ApiImplicitParam;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Slf4j
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class TestController {

  private final TripManagementClient tripManagementClient;

  /**
   * Declares a required Authorization header for the API docs only; the method body never reads
   * this header.
   */
  @ApiImplicitParam(
          name = "Authorization",
          value = "Authorization Key",
          required = true,
          dataType = "string",
          paramType = "header")
  @RequestMapping(value = "fetch-trip/{id}", method = RequestMethod.GET)
  public GenericResponseDto<TripDTO> test(@PathVariable(value = "id") Long tripId) {
    TripDTO tripDTO;
    try {
      tripDTO = tripManagementClient.getTrip(tripId);
    } catch (TransportException e) {
      // Only the message text is passed on, so the caught TransportException is not handed to the
      // new exception.
      throw new RaasSupplyException(e.getMessage());
    }
    // The client's result is wrapped as returned, with no check on its content.
    return new GenericResponseDto<>(tripDTO);
  }

}
