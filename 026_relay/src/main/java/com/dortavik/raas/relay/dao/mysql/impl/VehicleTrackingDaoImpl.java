/*
 * Runs two HQL queries that join each VehicleTracking to its upcoming RelaySection and keep
 * vehicles whose section has no PilotTrip in a given status set. The status sets are built once
 * per instance by splitting every PilotTripStatus value on getIsVehicleAssigned. Each query runs
 * in its own new serializable transaction, suspending any caller transaction.
 */
package com.dortavik.raas.relay.dao.mysql.impl;

import com.dortavik.raas.relay.dao.mysql.VehicleTrackingDao;
import com.dortavik.raas.relay.entity.mysql.VehicleTracking;
import com.dortavik.raas.relay.enums.PilotTripStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import lombok.extern.slf4j.Slf4j;

import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Slf4j
public class VehicleTrackingDaoImpl implements VehicleTrackingDao {

  @Autowired
  @PersistenceContext
  private EntityManager entityManager;

  /**
   * Statuses without a vehicle assigned; with allocatedStatus it splits every enum value into two
   * sets that share no value.
   */
  private final Set<PilotTripStatus> pendingAllocationStatus = Arrays
      .stream(PilotTripStatus.values())
      .filter(status -> !status.getIsVehicleAssigned())
      .collect(Collectors.toSet());

  private final Set<PilotTripStatus> allocatedStatus = Arrays.stream(PilotTripStatus.values())
      .filter(PilotTripStatus::getIsVehicleAssigned)
      .collect(Collectors.toSet());

  /**
   * These transaction settings take effect only when called through the Spring bean proxy, not
   * from inside this class.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.SERIALIZABLE)
  public List<VehicleTracking> findApplicableVehiclesForRelaySearch() {
    // The Hibernate Session is taken from the JPA EntityManager to build a typed Hibernate Query.
    Session s = (Session) entityManager.getDelegate();
    // The status test sits in the ON clause, so trips in a pending status are dropped from the
    // join; pilotTrip is null then keeps a vehicle whose upcoming section has no trip or only
    // pending trips, while a section with one vehicle-assigned trip removes it. Vehicles without
    // an upcoming section are dropped by the inner join.
    Query<VehicleTracking> query =
        s.createQuery(
            "SELECT vehicleTracking from VehicleTracking vehicleTracking "
                + "INNER join RelaySection relaySection on relaySection = "
                + "vehicleTracking.upcomingRelaySection LEFT join PilotTrip pilotTrip "
                + "on relaySection = pilotTrip.relaySection AND pilotTrip"
                + ".pilotTripStatus not in :pendingAllocationStatus  WHERE pilotTrip is null ");
    query.setParameter("pendingAllocationStatus", pendingAllocationStatus);
    return query.getResultList();
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.SERIALIZABLE)
  public List<VehicleTracking> findApplicableVehiclesForRelayExpiry() {
    Session s = (Session) entityManager.getDelegate();
    // Same shape as the search query, but the ON clause matches trips whose status is in
    // allocatedStatus, so a vehicle is kept only when its section has no such trip.
    Query<VehicleTracking> query =
        s.createQuery(
            "SELECT vehicleTracking from VehicleTracking vehicleTracking "
                + "INNER join RelaySection relaySection on relaySection = "
                + "vehicleTracking.upcomingRelaySection LEFT join PilotTrip pilotTrip "
                + "on relaySection = pilotTrip.relaySection AND pilotTrip"
                + ".pilotTripStatus in :allocatedStatus  WHERE pilotTrip is null ");
    query.setParameter("allocatedStatus", allocatedStatus);
    return query.getResultList();
  }

}
