/*
 * Carries one trip's data: client, order, pilot, supplier, origin and destination with their
 * warehouses, vehicle, status, system TAT, distance and route and relay sections. Lombok generates
 * accessors, equality, both constructors and a builder, and validation checks the @NotNull fields.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.trip_management.enums.TripStatus;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TripDTO {
    private String code;
    @NotNull
    private String clientCode;
    @NotNull
    private String orderId;
    @NotNull
    private String primaryPilotId;
    @NotNull
    private String supplierId;
    @NotNull
    private String originCode;
    @NotNull
    private String destinationCode;
    @NotNull
    private String originWarehouseId;
    @NotNull
    private String destinationWarehouseId;
    private TripStatus status;
    @NotNull
    private String vehicleNumber;
    @NotNull
    private Integer systemTAT;
    @NotNull
    private BigDecimal systemDistance;
    @NotNull
    private String routeSections;
    @NotNull
    private String relaySections;
}
