/*
 * Records a vehicle's unavailability from a JSON body through VehicleUnavailableService and
 * replies with the string Success. The class has no class-level mapping, so the route is exactly
 * /save/vehicleUnavailable.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.dtos.VehicleUnavailableDto;
import com.dortavik.raas.metadata.service.VehicleUnavailableService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class VehicleUnavailableController {

    @Autowired
    VehicleUnavailableService vehicleUnavailableService;

    @RequestMapping(value = "/save/vehicleUnavailable", method = RequestMethod.POST)
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<String> saveUnavailableVehicle(@RequestBody VehicleUnavailableDto vehicleUnavailableDto) {
        // Success is returned only when the save returns normally; any exception propagates to
        // Spring instead.
        vehicleUnavailableService.saveVehicleUnavailability(vehicleUnavailableDto);
        return new GenericResponseDto<>("Success");
    }
}
