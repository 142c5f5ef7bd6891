/*
 * Holds an order booking's source and destination address ids and lane codes, its loading time and
 * its vehicle type id.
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
public class DemandOrderRequestDTO {

    /**
     * Every field uses a boxed type, so any field the builder or the no-args constructor leaves
     * unset stays null.
     */
    private String orderBookingId;
    private Integer sourceConsignorAddressId;
    private Integer destinationConsignorAddressId;
    private Long loadingTime;
    private String sourceConsignorLaneCode;
    private String destinationConsignorLaneCode;
    private Integer vehicleTypeId;

}
