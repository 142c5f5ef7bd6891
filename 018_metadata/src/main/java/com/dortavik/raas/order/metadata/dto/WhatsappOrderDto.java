/*
 * Holds one order's booking, lane, status, vehicle and timing details as a mutable value; Lombok
 * generates accessors, equals/hashCode, toString, builder and constructors.
 */
package com.dortavik.raas.order.metadata.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class WhatsappOrderDto  {
    private Long orderId;
    private String orderBookingId;
    private String sourceConsignorLaneCode;
    private String destinationConsignorLaneCode;
    private String orderStatus;
    private String consignorName;
    private String vehicleNumber;
    private String loadingTime;
    private String unloadingTime;
    private String vehicleAssignmentETA;
    private String unloadingPointETA;
    /**
     * Boxed, so it stays null when unset.
     */
    private Integer numberOfTrucks;
}
