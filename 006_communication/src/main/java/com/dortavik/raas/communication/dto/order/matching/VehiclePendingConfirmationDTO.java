/*
 * Adds an expiry timestamp to an order booking id and vehicle number pair; the fields are boxed,
 * so any left unset stays null.
 */
package com.dortavik.raas.communication.dto.order.matching;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class VehiclePendingConfirmationDTO {

    private String orderBookingId;
    private String vehicleNumber;
    private Long expiryTimestamp;

}
