/*
 * Spring Data JPA derives each Trip query from its method name, and every query is restricted to
 * active rows. Callers look trips up by order, code, vehicle, supplier or primary pilot, and the
 * supplier and pilot listings are returned page by page.
 */
package com.dortavik.raas.trip_management.repository.mysql;

import com.dortavik.raas.trip_management.entity.mysql.trip.Trip;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TripRepository extends JpaRepository<Trip, Long> {

    /**
     * Optional is empty when no active trip has this order id; more than one match throws.
     */
    Optional<Trip> findByOrderIdAndIsActiveIsTrue(String orderId);

    Optional<Trip> findByCodeAndIsActiveIsTrue(String tripCode);

    List<Trip> findAllByVehicleNumberAndStatusNotInAndIsActiveIsTrue(String vehicleNumber, List<TripStatus> status);

    List<Trip> findAllByOrderIdInAndStatusAndIsActiveIsTrue(List<String> orderIds, TripStatus status);

    List<Trip> findAllByOrderIdInAndIsActiveIsTrue(List<String> orderIds);

    /**
     * Parameters bind by position, so supplierCode is matched against the supplierId property.
     */
    List<Trip> findBySupplierIdAndIsActiveIsTrue(String supplierCode);

    /**
     * Page size, page number and sorting come from the Pageable argument.
     */
    Page<Trip> findBySupplierIdAndStatusInAndIsActiveIsTrue(String supplierCode, List<TripStatus> statuses, Pageable pageable);

    Page<Trip> findByPrimaryPilotIdAndStatusInAndIsActiveIsTrue(String primaryPilotId, List<TripStatus> statuses, Pageable pageable);

}
