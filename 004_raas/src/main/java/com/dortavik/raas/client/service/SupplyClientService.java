/*
 * Declares the client operations for a remote supply service: a registration call that supplies
 * the base URL and token, then requests that send or fetch vehicle feedback, vehicle details and
 * cancellation info. Each request can fail with TransportException.
 */
package com.dortavik.raas.client.service;

import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.dortavik.raas.supply.dtos.VehicleMappingRequestDTO;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface SupplyClientService {
  /**
   * Call this before any other method, because the implementation builds every request URL and
   * auth header from the values stored here.
   */
  public void registerWebServiceUrl(String serviceUrl, String token);

  public GenericResponseDto sendFeedbackRequestToMatchedVehicle(String followupId, String orderId)
      throws TransportException;

  public GenericResponseDto getFeedbackFromMatchedVehicle(
      AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto) throws TransportException;

  public GenericResponseDto<VehicleFeedbackStatusDto> getVehicleDetailsFromOrder(String orderId)
        throws TransportException;
  
  public GenericResponseDto getCancelledDemandInfo(String orderId)
      throws TransportException;

  public GenericResponseDto<List<VehicleMappingRequestDTO>> getFeedbackListForSupplier(String id)
      throws TransportException;
}
