/*
 * Request body holding order IDs and trip statuses; Lombok generates the accessors, a builder and
 * both constructors.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
public class TripOrderStatusRequestDTO {

    private List<TripStatus> tripStatus;

    /**
     * Validation rejects a null list here but accepts an empty one; tripStatus has no such check.
     */
    @NotNull
    private List<String> orderId;
}
