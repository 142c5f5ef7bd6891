/*
 * Wraps the metadata vehicle client for node, vehicle and route lookups, unwrapping each response
 * with CommonUtils.handleResponse. The node lookup treats a transport failure as fatal and throws
 * RaasRelayException. The vehicle and route lookups log the failure and return an empty Optional,
 * which they also return when the unwrapped body is null.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.service.VehicleClientService;
import com.dortavik.raas.relay.utils.CommonUtils;
import com.telrenor.athena.base.exception.TransportException;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class VehicleClientServiceImpl implements VehicleClientService {

    private final VehicleClient vehicleClient;

    @ConstructorProperties("vehicleClient")
    @Autowired
    public VehicleClientServiceImpl(final VehicleClient vehicleClient) {
        this.vehicleClient = vehicleClient;
    }

    @Override
    public Map<String, NodeDto> getNodeDetails(List<String> node) {
        try {
            // Keys each returned node by its node code, so a request for ["A","B"] yields entries
            // A and B for the nodes that came back, and a node that was not returned simply has no
            // entry. Collectors.toMap throws IllegalStateException if two nodes share a code.
            return CommonUtils.handleResponse(vehicleClient.getNodes(node)).stream()
                    .collect(Collectors.toMap(NodeDto::getNodeCode, Function.identity()));
        } catch (TransportException e) {
            log.error("Failed to fetch node info {}", node, e);
            // The caught TransportException is only logged; the thrown RaasRelayException carries
            // just a message naming the requested node list.
            throw new RaasRelayException ("Failed to fetch node info " + node);
        }
    }

    @Override
    public Optional<VehicleDto> getVehicleDetails(String vehicleNumber) {
        try {
            // Only TransportException becomes an empty result; other failures from the client or
            // handleResponse propagate.
            return Optional.ofNullable(CommonUtils.handleResponse(vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(vehicleNumber)));
        } catch (TransportException te) {
            log.error("Failed to fetch vehicle info {}", vehicleNumber, te);
            return Optional.empty();
        }
    }

    @Override
    public Optional<ODInfoDto> getRouteDetails(String originCode, String destinationCode) {
        try {
            return Optional.ofNullable(CommonUtils.handleResponse(vehicleClient.getRouteDetails(originCode, destinationCode)));
        } catch (TransportException te) {
            log.error("Failed to fetch vehicle info {} {}", originCode, destinationCode, te);
            return Optional.empty();
        }
    }
}
