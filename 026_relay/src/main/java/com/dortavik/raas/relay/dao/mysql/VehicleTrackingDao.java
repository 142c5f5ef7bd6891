/*
 * Declares two lookups of VehicleTracking rows, one used for relay search and one for relay
 * expiry.
 */
package com.dortavik.raas.relay.dao.mysql;

import com.dortavik.raas.relay.entity.mysql.VehicleTracking;

import java.util.List;

public interface VehicleTrackingDao {

  List<VehicleTracking> findApplicableVehiclesForRelaySearch();

  List<VehicleTracking> findApplicableVehiclesForRelayExpiry();

}
