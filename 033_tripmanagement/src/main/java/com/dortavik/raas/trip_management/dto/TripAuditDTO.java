/*
 * Holds a code with the trip status moved from and to, built via Lombok's builder.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.trip_management.enums.TripStatus;

import lombok.Builder;
import lombok.Data;

@Builder

@Data
public class TripAuditDTO {
    private String code;
    private TripStatus fromStatus;
    private TripStatus toStatus;

}
