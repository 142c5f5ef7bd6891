/*
 * Declares recording a trip audit from a TripAuditDTO and reading TripAudit entities back, either
 * for one trip code or for several.
 */
package com.dortavik.raas.trip_management.service;

import com.dortavik.raas.trip_management.dto.TripAuditDTO;
import com.dortavik.raas.trip_management.entity.mysql.trip.TripAudit;

import java.util.List;

public interface TripAuditService {

  void createTripAudit(TripAuditDTO tripAuditDto);

  List<TripAudit> getAuditTrail(String tripCode);

  List<TripAudit> getAuditTrail(List<String> tripCodeList);
}
