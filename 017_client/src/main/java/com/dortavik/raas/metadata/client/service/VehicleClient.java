/*
 * Declares vehicle, node and route lookups: vehicle and supplier by number, route details between
 * two node codes, primary pilot read and update, owner lookup, nodes by code, vehicles on a lane,
 * and batch vehicle details. The origin and destination arguments are plain Strings in a fixed
 * order, so a swapped pair still compiles and gives a different route or lane. Every result
 * arrives in a GenericResponseDto.
 */
package com.dortavik.raas.metadata.client.service;

import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleStatusDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.dtos.user.PilotVehicleDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface VehicleClient {

  void registerWebServiceUrl(String baseUrl, String token);

  GenericResponseDto<VehicleDto> getVehicleAndSupplierInfoByVehicleNumber(String vehicleNumber)
    throws TransportException;

  /**
   * Retrieve route details between source node and destination node.
   *
   * @param originNodeCode source node
   * @param destinationNodeCode destination node
   * @return route details
   * @throws TransportException throws an exception on stale connection, timeout etc
   */
  GenericResponseDto<ODInfoDto> getRouteDetails(final String originNodeCode,
                                                final String destinationNodeCode)
                                                throws TransportException;

  /**
   * The pilot's phone number comes first and the vehicle number second; both are Strings, so a
   * swap compiles silently.
   */
  GenericResponseDto<Boolean> updatePrimaryPilot(String pilotPhoneNumber,
    String vehicleNumber) throws TransportException;

  GenericResponseDto<OwnerVehicleDto> getOwnerAndVehicleNumber(String vehicleNumber)
    throws TransportException;

  /**
   * Node codes go in as a list, and the result is a list of NodeDto.
   */
  GenericResponseDto<List<NodeDto>> getNodes(List<String> nodeCodes) throws TransportException;

  /**
   * Returns vehicle numbers only as Strings; getDecoratedVehicleWithLane returns fuller
   * VehicleResponseDto entries.
   */
  GenericResponseDto<List<String>> getVehicleWithLane(String originNodeCode,
    String destinationNodecode) throws TransportException;

  /**
   * The parameters are requiredVolne and level2, not the origin and destination names used by
   * getVehicleWithLane.
   */
  GenericResponseDto<List<VehicleResponseDto>> getDecoratedVehicleWithLane(String requiredVolne, String level2)
    throws TransportException;

  /**
   * One call covers many vehicles and returns a list of PilotVehicleDto.
   */
  GenericResponseDto<List<PilotVehicleDto>> getPrimaryPilotByVehicle(List<String> vehicleNumber)
    throws TransportException;

  /**
   * The batch form of the single-vehicle lookup at the top, returning one list of VehicleDto.
   */
  GenericResponseDto<List<VehicleDto>> getVehicleDetails(List<String> vehicles)
    throws TransportException;

  GenericResponseDto<VehicleStatusDto> updateVehicleStatus(String vehicleNumber,
    VehicleStatus status) throws TransportException;
}
