/*
 * Describes a demand order as a caller submits it, naming consignor addresses by id rather than by
 * coordinates. The demand client posts it to the matching service unchanged.
 */
package com.dortavik.raas.matching.dtos;

import lombok.Builder;
import lombok.Setter;

@Builder
public class DemandOrderRequestDto {

    @Setter
    private String orderBookingId;
    @Setter
    private Integer sourceConsignorAddressId;
    @Setter
    private Integer destinationConsignorAddressId;
    @Setter
    private Long loadingTime;
    @Setter
    private String sourceConsignorLaneCode;
    @Setter
    private String destinationConsignorLaneCode;
    @Setter
    private Integer vehicleTypeId;

    /**
     * Parameter order matches field order, which the class-level builder depends on.
     */
    public DemandOrderRequestDto(String orderBookingId, Integer sourceConsignorAddressId,
        Integer destinationConsignorAddressId,
        Long loadingTime, String sourceConsignorLaneCode, String destinationConsignorLaneCode,
        Integer vehicleTypeId) {
        this.orderBookingId = orderBookingId;
        this.sourceConsignorAddressId = sourceConsignorAddressId;
        this.destinationConsignorAddressId = destinationConsignorAddressId;
        this.loadingTime = loadingTime;
        this.sourceConsignorLaneCode = sourceConsignorLaneCode;
        this.destinationConsignorLaneCode = destinationConsignorLaneCode;
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getOrderBookingId() {
        return orderBookingId;
    }

    public Integer getSourceConsignorAddressId() {
        return sourceConsignorAddressId;
    }

    public Integer getDestinationConsignorAddressId() {
        return destinationConsignorAddressId;
    }

    public Long getLoadingTime() {
        return loadingTime;
    }

    public String getSourceConsignorLaneCode() {
        return sourceConsignorLaneCode;
    }

    public String getDestinationConsignorLaneCode() {
        return destinationConsignorLaneCode;
    }

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    /**
     * All fields start null; the setters fill them.
     */
    public DemandOrderRequestDto() {
    }

}
