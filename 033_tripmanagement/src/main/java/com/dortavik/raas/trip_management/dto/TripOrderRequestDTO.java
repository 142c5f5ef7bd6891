/*
 * Pairs a trip status with several order ids in one request, validated like TripDTO.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TripOrderRequestDTO {

    private TripStatus tripStatus;

    @NotNull
    private List<String> orderId;
}
