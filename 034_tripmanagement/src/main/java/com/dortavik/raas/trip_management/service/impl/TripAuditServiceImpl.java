/*
 * Stores trip audit entries and reads them back by trip code. createTripAudit converts the
 * incoming DTO into a TripAudit entity through TripAuditConverter and saves it. Both getAuditTrail
 * overloads return entities directly and keep only rows whose isActive flag is true.
 */
package com.dortavik.raas.trip_management.service.impl;

import com.dortavik.raas.trip_management.dto.TripAuditDTO;
import com.dortavik.raas.trip_management.entity.mysql.trip.TripAudit;
import com.dortavik.raas.trip_management.repository.mysql.TripAuditRepository;
import com.dortavik.raas.trip_management.service.TripAuditService;
import com.dortavik.raas.trip_management.service.converter.TripAuditConverter;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class TripAuditServiceImpl implements TripAuditService {
  private final TripAuditRepository tripAuditRepository;
  private final TripAuditConverter tripAuditConverter;

  @Override
  public void createTripAudit(final TripAuditDTO tripAuditDTO) {
    tripAuditRepository.save(tripAuditConverter.convertTo(tripAuditDTO));
  }

  /**
   * The derived query matches the code exactly; inactive audit rows are excluded.
   */
  @Override
  public List<TripAudit> getAuditTrail(final String tripCode) {
    return tripAuditRepository.findAllByCodeAndIsActiveIsTrue(tripCode);
  }

  /**
   * Batch form of the lookup, matching any code in the list via an IN clause.
   */
  @Override
  public List<TripAudit> getAuditTrail(final List<String> tripCode) {
    return tripAuditRepository.findAllByCodeInAndIsActiveIsTrue(tripCode);
  }
}
