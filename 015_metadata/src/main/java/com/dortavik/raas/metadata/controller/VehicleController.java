/*
 * Serves the /vehicle routes. They read online vehicles for an origin-destination pair, a vehicle
 * with its supplier, route details, and the owner and vehicle for a primary pilot phone number,
 * and one route changes a vehicle's status. Each handler forwards its request values to one
 * VehicleService method and wraps the result in GenericResponseDto. No handler catches exceptions,
 * so failures reach Spring's error handling.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleStatusDto;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.metadata.service.VehicleService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/vehicle")
public class VehicleController {

    @Autowired
    VehicleService vehicleService;

    /**
     * Both codes are required query parameters; a missing one fails in Spring's binding before
     * getOnlineVehicles is called.
     */
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<List<VehicleResponseDto>> getOnlineVehicles(@RequestParam(value = "originCode", required = true) String originCode, @RequestParam(value = "destinationCode", required = true) String destinationCode) {
        return new GenericResponseDto(vehicleService.getOnlineVehicles(originCode, destinationCode));
    }

    /**
     * Spring ranks literal paths such as /list, /status and /getRouteDetails above this pattern. A
     * vehicle number equal to one of those segments therefore reaches the literal handler, not
     * this one.
     */
    @RequestMapping(value = "/{vehicleNumber}", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<VehicleDto> getVehicleAndSupplierInfo(@PathVariable(value = "vehicleNumber", required = true) String vehicleNumber) {
        return new GenericResponseDto(vehicleService.getVehicleAndSupplierInfoByVehicleNumber(vehicleNumber));
    }

    @RequestMapping(value = "/getRouteDetails", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<ODInfoDto> getRouteDetails(@RequestParam("originCode") String originCode, @RequestParam("destinationCode") String destinationCode){
        return new GenericResponseDto<>(vehicleService.getOriginDestinationMappingInfo(originCode, destinationCode));
    }

    /**
     * Looks up the owner and vehicle by the primary pilot's phone number, passed as a query
     * parameter.
     */
    @RequestMapping(value = "/getOnwerAndVehicleNumber", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<OwnerVehicleDto> getOnwerAndVehicleNumber(@RequestParam("primaryPilotPhoneNumber") String primaryPilotPhoneNumber) {
        return new GenericResponseDto<>(vehicleService.getVehicleAndOwnerForPP(primaryPilotPhoneNumber));
    }

    /**
     * A GET request carrying the vehicle number and a VehicleStatus value calls updateStatus. The
     * status string is converted to the enum during binding, so an unknown value fails before the
     * service is reached.
     */
    @RequestMapping(value = "/status", method = RequestMethod.GET)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<VehicleStatusDto> updateVehicleStatus(@RequestParam("vehicleNumber") String vehicleNumber, @RequestParam("status")VehicleStatus status) {
        return new GenericResponseDto<>(vehicleService.updateStatus(vehicleNumber, status));
    }
}
