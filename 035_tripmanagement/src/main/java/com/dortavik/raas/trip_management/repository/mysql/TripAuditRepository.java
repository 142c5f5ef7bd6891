/*
 * Spring Data JPA derives each query from its method name over TripAudit rows, and every query
 * keeps only rows whose isActive flag is true.
 */
package com.dortavik.raas.trip_management.repository.mysql;

import com.dortavik.raas.trip_management.entity.mysql.trip.TripAudit;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TripAuditRepository extends JpaRepository<TripAudit, Long> {

    /**
     * This single-result query returns null when nothing matches and throws if more than one
     * active row matches.
     */
    TripAudit findByCodeAndFromStatusAndToStatusAndIsActiveTrue(String code, TripStatus fromStatus, TripStatus toStatus);

    List<TripAudit> findAllByCodeAndIsActiveIsTrue(String code);

    List<TripAudit> findAllByCodeInAndIsActiveIsTrue(List<String> codes);

}
