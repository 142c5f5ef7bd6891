package com.dortavik.raas.trip_management.dto;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Asks for a trip by order booking id and vehicle number; the rest is filled from order metadata
 * and metadata.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TripLiteCreationDTO {
    @NotNull
    private String orderId;
    @NotNull
    private String vehicleNumber;
}
