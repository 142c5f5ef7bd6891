/*
 * Declares a client that records vehicle unavailability and lists online vehicles on a remote
 * service. Callers register the service URL and access token before using the other two methods.
 */
package com.dortavik.raas.metadata.client.service;

import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleUnavailableDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.List;

public interface VehicleUnavailableClient {

  /** Method to witness a connection with a calling service application */
  void registerWebServiceUrl(String webServiceUrl, String accessToken);

  GenericResponseDto saveVehicleUnavailability(VehicleUnavailableDto vehicleUnavailableDto) throws TransportException;

  /**
   * The origin and destination codes are sent as request parameters.
   */
  GenericResponseDto<List<VehicleResponseDto>> getOnlineVehicles(String originCode, String destinationCode)
      throws TransportException;
}
