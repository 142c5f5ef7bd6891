/*
 * Declares metadata lookups: node details for a list of nodes, returned as a map with String keys,
 * plus optional vehicle and origin–destination route details.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface VehicleClientService {

  Map<String, NodeDto> getNodeDetails(List<String> nodes);

  Optional<VehicleDto> getVehicleDetails(String vehicleNumber);

  Optional<ODInfoDto> getRouteDetails(String originNode, String destinationNode);
}
