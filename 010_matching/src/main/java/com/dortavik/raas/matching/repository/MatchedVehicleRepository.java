/*
 * Spring Data JPA repository over matched vehicle entities; both finders are derived from their
 * method names and filter on the active flag.
 */
package com.dortavik.raas.matching.repository;

import com.dortavik.raas.matching.entity.mysql.matchedvehicle.MatchedVehicleEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MatchedVehicleRepository extends JpaRepository<MatchedVehicleEntity, Integer> {
  MatchedVehicleEntity findByOrderBookingIdAndIsActive(String orderBookingId,boolean isActive);
  List<MatchedVehicleEntity> findByIsActive(boolean isActive);
}
