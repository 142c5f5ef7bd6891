/*
 * Holds one order's ids, source and destination lane codes and address ids, vehicle and material
 * ids, loading time, status and booking id as mutable fields. Lombok generates accessors,
 * equals/hashCode, a builder and both constructors.
 */
package com.dortavik.raas.order.metadata.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Data
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
public class OrderDto {

    private static final long serialVersionUID = -5303998506659451595L;

    private Long orderId;
    private Integer companyId;
    private Integer userId;
    /**
     * Each endpoint carries both an address id and a lane code, set independently of each other.
     */
    private Integer sourceConsignorAddressId;
    private String sourceConsignorLaneCode;
    private String destinationConsignorLaneCode;
    private Integer destinationConsignorAddressId;
    private Integer vehicleTypeId;
    private Integer vehicleLengthId;
    private Integer vehicleWeightId;
    private Integer materialTypeId;
    private Long loadingTime;
    private Integer orderStatus;
    private String orderBookingId;
}
