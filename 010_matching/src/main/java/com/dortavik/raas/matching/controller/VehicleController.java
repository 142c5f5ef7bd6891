/*
 * Sets a vehicle online or offline through PUT /vehicle/status. It takes the vehicle number and
 * the online flag as required query parameters, hands both to the vehicle service, and replies
 * true once that call returns.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.matching.service.VehicleService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/vehicle")
public class VehicleController {

    private final VehicleService vehicleService;

    @PutMapping("/status")
    public GenericResponseDto<Boolean> updateVehicleStatus(
            @RequestParam("vehicleNumber") String vehicleNumber,
            @RequestParam("online") Boolean isOnline) {
        // Both parameters are required, so Spring fails the request before this line when either
        // is missing. A value that cannot be read as a Boolean fails the same way.
        vehicleService.updateVehicleStatus(vehicleNumber, isOnline);
        return new GenericResponseDto<>(Boolean.TRUE);
    }

    @Autowired
    public VehicleController(final VehicleService vehicleService) {
        this.vehicleService = vehicleService;
    }
}
