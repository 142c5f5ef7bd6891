package com.dortavik.raas.metadata.repository.vehicle;

import com.dortavik.raas.metadata.entity.mysql.vehicle.OriginDestinationMapping;

import org.springframework.data.repository.CrudRepository;

/**
 * The active lane between two nodes, given by node ids; null when no active lane joins them.
 */
public interface OriginDestinationMappingRepository extends CrudRepository<OriginDestinationMapping, Integer> {

  OriginDestinationMapping findByOriginNodeIdAndDestinationNodeIdAndIsActiveTrue(Integer originNodeId,
      Integer destinationNodeId);
}
