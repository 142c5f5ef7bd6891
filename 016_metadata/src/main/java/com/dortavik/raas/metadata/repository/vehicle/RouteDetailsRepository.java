package com.dortavik.raas.metadata.repository.vehicle;

import com.dortavik.raas.metadata.entity.mysql.vehicle.RouteDetails;

import org.springframework.data.repository.CrudRepository;

/**
 * Stored route details for a pair of node ids; null when there is no active row.
 */
public interface RouteDetailsRepository extends CrudRepository<RouteDetails, Integer> {

  RouteDetails findByOriginNodeIdAndDestinationNodeIdAndIsActiveTrue(Integer originNodeId,
      Integer destinationNodeId);
}
