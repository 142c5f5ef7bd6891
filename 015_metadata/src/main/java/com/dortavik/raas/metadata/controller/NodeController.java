/*
 * Answers POST /node/list by taking the node codes in the request body, asking the repository for
 * the matching active nodes and copying each node field by field into a NodeDto. The list is
 * wrapped in a GenericResponseDto.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.repository.vehicle.NodeRepository;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves the 017 client's VehicleClient.getNodes: the active nodes with the given codes.
 */
@RestController
@RequestMapping("/node")
public class NodeController {

    @Autowired
    NodeRepository nodeRepository;

    /**
     * The ApiImplicitParam annotation only describes the Service-key header in the Swagger docs,
     * and this method reads no header itself.
     */
    @PostMapping("/list")
    @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true, dataType = "string", paramType = "header")
    public GenericResponseDto<List<NodeDto>> getNodes(@RequestBody List<String> codes) {
        // Output order follows the repository's result, and a code with no active node simply adds
        // no entry. Objects.toString keeps a missing pincode as null instead of the text "null",
        // and converts any other pincode with its toString.
        return new GenericResponseDto<>(nodeRepository.findByCodeInAndIsActiveTrue(codes).stream()
            .map(node -> NodeDto.builder().id(node.getId()).nodeCode(node.getCode())
                .name(node.getName()).latitude(node.getLatitude()).longitude(node.getLongitude())
                .city(node.getCity()).pincode(Objects.toString(node.getPincode(), null))
                .state(node.getState()).stateCode(node.getStateCode())
                .addressLine1(node.getAddressLine1()).addressLine2(node.getAddressLine2()).build())
            .collect(Collectors.toList()));
    }
}
