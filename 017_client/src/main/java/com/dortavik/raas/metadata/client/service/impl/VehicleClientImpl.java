/*
 * Calls the remote vehicle and node endpoints to read a vehicle with its supplier, a route,
 * vehicle lists for an origin and destination, owner and primary-pilot data and node details, and
 * to update a vehicle's primary pilot. Call the public registerWebServiceUrl first, because every
 * method builds its URL from the stored webUrl and its headers from the stored accessToken through
 * createHeaders. Single-value reads are GETs that put their inputs either in the path or in a
 * query map built fresh for each call. Calls that take a list of vehicle numbers or codes post
 * that list as the JSON body.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleStatusDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.dtos.user.PilotVehicleDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class VehicleClientImpl implements VehicleClient {

  private static final String CACHE_NAME = "api.raas.metadata";
  private final TransportService transportService;

  private final HeaderUtils headerUtils;

  private String webUrl;
  private String accessToken;

  /**
   * Keeps at most one trailing slash off the base, so "base/" becomes "base" before the
   * String.format patterns below add their own "/".
   */
  private void registerWebServiceUrl(String webUrl) {
    if (webUrl.endsWith("/")) {
      webUrl = webUrl.substring(0, webUrl.length() - 1);
    }
    this.webUrl = webUrl;
    this.transportService.registerService(this.webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String webUrl, String accessToken) {
    this.registerWebServiceUrl(webUrl);
    // All requests read this token through createHeaders, so it must be set before the first call.
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<VehicleDto> getVehicleAndSupplierInfoByVehicleNumber(String vehicleNumber)
      throws TransportException {
    // The vehicle number fills the last path segment: with webUrl "base" and "KA01" the URL is
    // "base/vehicle/KA01".
    String url = String.format("%s/%s/%s",webUrl, "vehicle", vehicleNumber);
    return transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<VehicleDto>>() {
        }, url, null, this.createHeaders(), webUrl);
  }

  @Override
  public GenericResponseDto<ODInfoDto> getRouteDetails(String originCode, String destinationCode)
      throws TransportException {
    String url = String.format("%s/%s/getRouteDetails", webUrl, "vehicle");
    // A new HashMap is built for each call and handed to the transport as the query map; HashMap
    // accepts null values, so a null code is put in the map as it is.
    Map<String, String> params = new HashMap<>();
    params.put("originCode", originCode);
    params.put("destinationCode", destinationCode);
    return transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<ODInfoDto>>() {
        }, url, params, this.createHeaders(), webUrl);
  }

  @Override
  public GenericResponseDto<Boolean> updatePrimaryPilot(String vehicleNumber, String primaryPilotNumber)
      throws TransportException {
    // Unlike the other POSTs, this one sends a null body and carries its inputs in the params map
    // under the hyphenated keys "primary-pilot" and "vehicle-number".
    String url = String.format("%s/%s/primary-pilot/update", webUrl, "vehicle");
    Map<String, String> params = new HashMap<>();
    params.put("primary-pilot", primaryPilotNumber);
    params.put("vehicle-number", vehicleNumber);
    return transportService
        .executePostGeneric(url, null, params, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<Boolean>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<OwnerVehicleDto> getOwnerAndVehicleNumber(String ppPhoneNumber)
      throws TransportException {
    // Uses the path segment getOnwerAndVehicleNumber exactly as written and sends the phone number
    // as the primaryPilotPhoneNumber query value.
    String url = String.format("%s/%s/getOnwerAndVehicleNumber", webUrl, "vehicle");
    Map<String, String> params = new HashMap<>();
    params.put("primaryPilotPhoneNumber", ppPhoneNumber);
    return transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<OwnerVehicleDto>>() {
        }, url, params, this.createHeaders(), webUrl);
  }

  @Override
  public GenericResponseDto<List<NodeDto>> getNodes(List<String> codes)
      throws TransportException {
    // Posts the codes list as JSON to {webUrl}/node/list, the only path here outside the vehicle
    // segment.
    String url = new StringBuilder().append(webUrl).append("/").append("node")
        .append("/").append("list").toString();
    return transportService
        .executePostGeneric(url, codes, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<NodeDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<List<String>> getVehicleWithLane(String originCode,
      String destinationCode) throws TransportException {
    // Uses the same query keys as getDecoratedVehicleWithLane but targets list-number and returns
    // plain strings, while list returns full VehicleResponseDto entries.
    String url = String.format("%s/%s/%s", webUrl, "vehicle", "list-number");
    Map<String, String> params = new HashMap<>();
    params.put("originCode", originCode);
    params.put("destinationCode", destinationCode);
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<String>>>() {
        }, url, params, this.createHeaders(), webUrl);
  }

  @Override
  public GenericResponseDto<List<VehicleResponseDto>> getDecoratedVehicleWithLane(
      String originCode,
      String destinationCode) throws TransportException {
    String url = String.format("%s/%s/%s", webUrl, "vehicle", "list");
    Map<String, String> params = new HashMap<>();
    params.put("originCode", originCode);
    params.put("destinationCode", destinationCode);
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<VehicleResponseDto>>>() {
        }, url, params, this.createHeaders(), webUrl);
  }

  @Override
  public GenericResponseDto<List<PilotVehicleDto>> getPrimaryPilotByVehicle(List<String> vehicleNumbers)
      throws TransportException {
    // The vehicle numbers go in the JSON body, and one PilotVehicleDto is expected back for each
    // entry.
    String url = new StringBuilder().append(webUrl).append("/").append
        ("vehicle").append("/").append
        ("getPrimaryPilotByVehicle").toString();
    return transportService
        .executePostGeneric(url, vehicleNumbers, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<PilotVehicleDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<List<VehicleDto>> getVehicleDetails(List<String> vehicleNumbers)
      throws TransportException {
    // Same body shape as the primary-pilot lookup but posted to vehicle/details, and it returns
    // VehicleDto entries.
    String url = new StringBuilder().append(webUrl).append("/").append
        ("vehicle").append("/").append
        ("details").toString();
    return transportService
        .executePostGeneric(url, vehicleNumbers, null, this.createHeaders(),
            new ParameterizedTypeReference<GenericResponseDto<List<VehicleDto>>>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
  }

  /**
   * Every vehicle request uses only the authentication headers for the stored token, with no
   * per-user header.
   */
  private Map<String, String> createHeaders() {
    return this.headerUtils.getAuthenticationHeaders(this.accessToken);
  }

  @Override
  public GenericResponseDto<VehicleStatusDto> updateVehicleStatus(String vehicleNumber,
      VehicleStatus status) throws TransportException {
    String url = String.format("%s/%s/status", webUrl, "vehicle");
    Map<String, String> params = new HashMap<>();
    params.put("vehicleNumber", vehicleNumber);
    params.put("status", status.name());
    return transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<VehicleStatusDto>>() {
        }, url, params, this.createHeaders(), webUrl);
  }
}
