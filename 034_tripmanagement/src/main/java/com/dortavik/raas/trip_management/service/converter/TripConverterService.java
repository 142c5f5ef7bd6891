/*
 * Maps between the Trip entity and TripDTO in both directions by copying the same fifteen fields
 * through each builder. Field names differ for the section lists: relaySections pairs with
 * relaySectionList and routeSections with tripSectionList. A round trip keeps only those fifteen
 * fields.
 */
package com.dortavik.raas.trip_management.service.converter;

import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.entity.mysql.trip.Trip;

import org.springframework.stereotype.Service;

@Service
public class TripConverterService implements ConverterService<Trip, TripDTO> {

  @Override
  public TripDTO convertFrom(Trip entity) {
    // Reads the entity's tripSectionList into routeSections; swapping the two list pairings would
    // mix relay and route sections.
    return TripDTO.builder().code(entity.getCode())
        .originCode(entity.getOriginCode())
        .clientCode(entity.getClientCode())
        .destinationCode(entity.getDestinationCode())
        .originWarehouseId(entity.getOriginWarehouseId())
        .destinationWarehouseId(entity.getDestinationWarehouseId())
        .orderId(entity.getOrderId()).primaryPilotId(entity.getPrimaryPilotId())
        .supplierId(entity.getSupplierId()).status(entity.getStatus())
        .vehicleNumber(entity.getVehicleNumber()).relaySections(entity.getRelaySectionList())
        .routeSections(entity.getTripSectionList()).systemTAT(entity.getSystemTAT())
        .systemDistance(entity.getSystemDistance()).build();
  }

  @Override
  public Trip convertTo(TripDTO entity) {
    Trip trip = Trip
        .builder().code(entity.getCode()).originCode(entity.getOriginCode())
        .clientCode(entity.getClientCode()).destinationCode(entity.getDestinationCode())
        .originWarehouseId(entity.getOriginWarehouseId())
        .destinationWarehouseId(entity.getDestinationWarehouseId()).orderId(entity.getOrderId())
        .primaryPilotId(entity.getPrimaryPilotId()).supplierId(entity.getSupplierId())
        .status(entity.getStatus()).vehicleNumber(entity.getVehicleNumber())
        .tripSectionList(entity.getRouteSections()).relaySectionList(entity.getRelaySections())
        .systemTAT(entity.getSystemTAT()).systemDistance(entity.getSystemDistance())
        .build();
    return trip;
  }
}
