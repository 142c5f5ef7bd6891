/*
 * Maps between TripAudit entities and TripAuditDTO in both directions through their builders.
 */
package com.dortavik.raas.trip_management.service.converter;

import com.dortavik.raas.trip_management.dto.TripAuditDTO;
import com.dortavik.raas.trip_management.entity.mysql.trip.TripAudit;

import org.springframework.stereotype.Service;

@Service
public class TripAuditConverter implements ConverterService<TripAudit, TripAuditDTO> {

  @Override
  public TripAuditDTO convertFrom(TripAudit entity) {
    // Copies only code, fromStatus and toStatus, and carries nothing else either type holds; a
    // null argument throws NullPointerException.
    return TripAuditDTO.builder().code(entity.getCode()).fromStatus(entity.getFromStatus())
        .toStatus(entity.getToStatus()).build();
  }

  @Override
  public TripAudit convertTo(TripAuditDTO dto) {
    return TripAudit.builder().code(dto.getCode()).fromStatus(dto.getFromStatus())
        .toStatus(dto.getToStatus()).build();
  }
}
