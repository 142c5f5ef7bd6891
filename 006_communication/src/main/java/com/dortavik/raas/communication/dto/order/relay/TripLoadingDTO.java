/*
 * Mutable Lombok payload carrying a code, vehicle number, primary pilot and relay sections, the
 * last held as one string.
 */
package com.dortavik.raas.communication.dto.order.relay;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TripLoadingDTO {

    private String code;
    private String relaySections;
    private String vehicleNumber;
    private String primaryPilot;
}
