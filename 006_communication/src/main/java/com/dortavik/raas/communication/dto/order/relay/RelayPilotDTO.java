/*
 * Mutable Lombok payload that pairs a pilot identifier with a home node, buildable either way.
 */
package com.dortavik.raas.communication.dto.order.relay;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RelayPilotDTO {
    private String pilotId;
    private String homeNode;
}
