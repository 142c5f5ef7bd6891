/*
 * Handles the /matching endpoints. A POST records feedback on a matching through the order
 * matching service. Three GETs read through the vehicle matching service: the latest matching for
 * an order, or paged pending vehicle matchings for a supplier. Every reply is wrapped in
 * GenericResponseDto. The two paged reads differ only in that the second also narrows by a vehicle
 * number taken from the path.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.matching.service.OrderMatchingService;
import com.dortavik.raas.matching.service.VehicleMatchingService;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/matching")
public class SupplierMatchingController {

    private final OrderMatchingService orderMatchingService;
    private final VehicleMatchingService vehicleMatchingService;

    @PostMapping("feedback")
    public GenericResponseDto<Boolean> matchingFeedback(@RequestBody
                                                                MatchingFeedbackDto matchingFeedbackDto) {
        // Nothing from the feedback is echoed back. The reply is true whenever updateMatching
        // returns without throwing.
        orderMatchingService.updateMatching(matchingFeedbackDto);
        return new GenericResponseDto<>(Boolean.TRUE);

    }

    @GetMapping("order/{orderId}")
    public GenericResponseDto<VehicleMatchingDTO> getLatestMatchingByOrder(
            @PathVariable("orderId") String orderId) {
        // The service result is wrapped without further checks, so whatever it returns for an
        // order with no matching reaches the caller unchanged.
        return new GenericResponseDto<>(vehicleMatchingService.getLatestMatchingByOrder(orderId));
    }

    @GetMapping("pending")
    public GenericResponseDto<PaginatedResponse<VehicleMatchingDTO>> getPendingVehicleBySupplier(
            @RequestParam("supplierId") String supplierId,
            @RequestParam(value = "status", required = false) VehicleMatchingStatus status,
            @RequestParam("page") Integer page, @RequestParam("size") Integer size) {
        // status is optional, so it reaches the service as null when the query omits it. page and
        // size are required and are passed on as given.
        return new GenericResponseDto<>(
                vehicleMatchingService.getPendingVehicleBySupplier(supplierId, status, page, size));
    }

    @GetMapping("pending/{vehicleNumber}")
    public GenericResponseDto<PaginatedResponse<VehicleMatchingDTO>> getPendingVehicleBySupplierAndVehicle(
            @PathVariable("vehicleNumber") String vehicleNumber,
            @RequestParam("supplierId") String supplierId,
            @RequestParam(value = "status", required = false) VehicleMatchingStatus status,
            @RequestParam("page") Integer page, @RequestParam("size") Integer size) {
        // Watch the argument order here: supplierId is passed before vehicleNumber, even though
        // the path variable is declared first in the method signature.
        return new GenericResponseDto<>(vehicleMatchingService
                .getPendingVehicleBySupplierAndVehicle(supplierId, vehicleNumber, status, page,
                        size));
    }


    @Autowired
    public SupplierMatchingController(final OrderMatchingService orderMatchingService,
                                      final VehicleMatchingService vehicleMatchingService) {
        this.orderMatchingService = orderMatchingService;
        this.vehicleMatchingService = vehicleMatchingService;
    }
}
