/*
 * Exposes trip operations as REST endpoints under /trip. Each handler makes exactly one call to
 * TripService and wraps the result in a GenericResponseDto. Handlers whose service call returns
 * nothing send back an empty GenericResponseDto. Every endpoint except /lite declares a required
 * Service-key header in its Swagger metadata; that annotation only documents the header. Path and
 * body values reach the service as bound by Spring, with no extra checks here beyond @Valid on the
 * creation and supply feed bodies.
 */
package com.dortavik.raas.trip_management.controller;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.dortavik.raas.trip_management.dto.SupplyFeedRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedResponseDto;
import com.dortavik.raas.trip_management.dto.SupplyRequestDto;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.dortavik.raas.trip_management.service.TripService;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@AllArgsConstructor(onConstructor = @__(@Autowired))
@RestController
@RequestMapping("/trip")
public class TripController {

    private final TripService tripService;

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @RequestMapping(value = "/view/{id}/", method = RequestMethod.GET)
    public GenericResponseDto<TripDTO> getTripDetails(@PathVariable("id") Long tripId) {
        // The id path segment is bound as a Long, so a non-numeric value fails binding before the
        // service is called.
        return new GenericResponseDto<>(tripService.viewTrip(tripId));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @RequestMapping(value = "/view-order/{id}/", method = RequestMethod.GET)
    public GenericResponseDto<DetailedTripDTO> getTripDetailsByOrder(@PathVariable("id") String orderId) {

        // Orders are identified by a String id, whereas trips use a numeric id.
        return new GenericResponseDto<>(tripService.viewTripByOrderId(orderId));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @RequestMapping(value = "/view-vehicle", method = RequestMethod.POST)
    public GenericResponseDto<List<DetailedTripDtoByVehicle>> getTripDetailsByOrder(@RequestBody
                                                                                        List<String> vehicleNumberList) {

        // The service builds one DetailedTripDtoByVehicle list for the whole vehicle number list
        // in a single call.
        return new GenericResponseDto<>(tripService.getLatestTripDtoByVehicleNumberIn(vehicleNumberList));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @RequestMapping(value = "/view-order", method = RequestMethod.POST)
    public GenericResponseDto<List<DetailedTripDTO>> getTripDetailsByOrderAndStatus(@RequestBody
                                                                                        TripOrderRequestDTO tripOrderRequestDTO) {

        // Order id and status come together in the request body, and the service decides how to
        // treat a missing status.
        return new GenericResponseDto<>(tripService.viewByOrderIdAndOptionalStatus(tripOrderRequestDTO));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/view-order-status")
    public GenericResponseDto<List<DetailedTripDTO>> getTripDetailsByOrderAndStatuses(
        @RequestBody TripOrderStatusRequestDTO tripOrderStatusRequestDTO) {
        // Variant of /view-order that takes a request DTO carrying several statuses instead of
        // one.
        return new GenericResponseDto<>(tripService.viewByOrderIdAndStatuses(tripOrderStatusRequestDTO));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @GetMapping("/primary-pilot/{code}/")
    public GenericResponseDto<UserDetailDto> getPrimaryPilot(@PathVariable("code") String tripCode) {
        // Looks the pilot up by the trip's String code, not its numeric id, and returns the user
        // details the service resolves.
        return new GenericResponseDto<>(tripService.getPrimaryPilot(tripCode));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @RequestMapping(value = "/change-pilot/{trip-id}/{pilot-id}", method = RequestMethod.POST)
    public GenericResponseDto<TripDTO> changePrimaryPilot(@PathVariable("trip-id") Long tripId,
                                                          @PathVariable("pilot-id") String pilotId) {
        // The trip id is numeric while the pilot id is a String; the response carries the trip as
        // the service returns it after the update.
        return new GenericResponseDto<>(tripService.updatePrimaryPilot(tripId, pilotId));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/change-status/{id}/{status}")
    public GenericResponseDto changeStatus(@PathVariable("id") Long tripId,
                                                         @PathVariable("status") TripStatus tripStatus) {
        // The status segment is converted to TripStatus by matching the enum constant name, so an
        // unknown name fails binding and this call never runs. The response carries no data.
        tripService.updateTripStatus(tripId, tripStatus);
        return new GenericResponseDto();
    }


    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/change-status/code/{code}/{status}")
    public GenericResponseDto<TripDTO> changeStatus(@PathVariable("code") String tripCode,
                                                         @PathVariable("status") TripStatus tripStatus) {
        // Overload of changeStatus keyed by trip code under the extra /code segment. Unlike the id
        // version, it returns the updated trip.
        return new GenericResponseDto<>(tripService.updateTripStatusBasedOnCode(tripCode, tripStatus));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/cancel-trip/{id}/")
    public GenericResponseDto cancelTrip(@PathVariable("id") Long tripId) {
        // Cancels a single trip by its numeric id and returns an empty response.
        tripService.cancelTrip(tripId);
        return new GenericResponseDto();
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/cancel-order-trip/{id}/")
    public GenericResponseDto cancelOrderTrip(@PathVariable("id") String orderId) {
        // Cancellation keyed by order id rather than trip id, delegated entirely to the service.
        tripService.cancelOrderTrip(orderId);
        return new GenericResponseDto();
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("")
    public GenericResponseDto<TripDTO> createTrip(@Valid @RequestBody TripDTO tripDTO) {
        // @Valid runs bean validation on the body first, so a constraint violation rejects the
        // request before createTrip is reached.
        return new GenericResponseDto<>(tripService.createTrip(tripDTO));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/supplyfeedtest")
    public GenericResponseDto<SupplyFeedResponseDto> getSupplyFeedDetailsTest(
        @Valid @RequestBody SupplyRequestDto supplyRequestDto) throws TransportException {
        // Takes a SupplyRequestDto rather than the SupplyFeedRequestDto used by /supplyfeed, and
        // any TransportException from the service propagates out of this handler.
        return new GenericResponseDto<>(tripService.getSupplyFeedTripTest(supplyRequestDto));
    }

    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
        dataType = "string", paramType = "header")
    @PostMapping("/supplyfeed")
    public GenericResponseDto<SupplyFeedResponseDto> getSupplyFeedDetails(
        @Valid  @RequestBody SupplyFeedRequestDto supplyFeedRequestDto) throws TransportException {
        // Validated SupplyFeedRequestDto body; a TransportException thrown by the service is not
        // caught here.
        return new GenericResponseDto<>(tripService.getSupplyFeedTrip(supplyFeedRequestDto));
    }

    @PostMapping("/lite")
    public GenericResponseDto<TripDTO> createTripLite(@Valid @RequestBody TripLiteCreationDTO tripDTO) {
        // Creates a trip from the reduced TripLiteCreationDTO after bean validation, and unlike
        // the other endpoints declares no Service-key header.
        return new GenericResponseDto<>(tripService.createTripWithLiteDTO(tripDTO));
    }

}
