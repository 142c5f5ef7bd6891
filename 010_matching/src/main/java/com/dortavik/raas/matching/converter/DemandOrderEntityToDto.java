/*
 * Builds a DemandOrderDto from a stored demand order and an address. The booking, lane,
 * loading-time and vehicle-type fields come from the entity, and the from-coordinates come from
 * the address.
 */
package com.dortavik.raas.matching.converter;

import com.dortavik.raas.matching.dtos.DemandOrderDto;
import com.dortavik.raas.matching.entity.mysql.demandorder.DemandOrderEntity;
import com.dortavik.raas.metadata.dtos.AddressDto;
import lombok.Builder;

@Builder
public class DemandOrderEntityToDto {

  /**
   * Both arguments are dereferenced, so neither may be null; DTO fields not named here are not set
   * by this method.
   */
  public static DemandOrderDto convertEntityToDemandOrderDto(DemandOrderEntity demandOrderEntity,
      AddressDto addressDto) {
    return DemandOrderDto.builder()
        .orderBookingId(demandOrderEntity.getOrderBookingId())
        .sourceLaneCode(demandOrderEntity.getSourceLaneCode())
        .destinationLaneCode(demandOrderEntity.getDestinationLaneCode())
        .loadingTime(demandOrderEntity.getLoadingTime())
        .vehicleTypeId(demandOrderEntity.getVehicleType())
        .fromAddressLat(addressDto.getLatitude())
        .fromAddressLong(addressDto.getLongitude())
        .build();
  }
}
