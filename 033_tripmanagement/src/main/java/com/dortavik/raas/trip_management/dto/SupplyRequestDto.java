/*
 * Asks for one supplier's supply trips, with an optional status filter and paging.
 */
package com.dortavik.raas.trip_management.dto;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SupplyRequestDto {
    private SupplyTripStatus supplyTripStatus;
    /**
     * Checked only when Bean Validation runs, where a null supplier id fails.
     */
    @NotNull
    private String supplierId;
    private Integer pageNumber;
    private Integer pageSize;



}
