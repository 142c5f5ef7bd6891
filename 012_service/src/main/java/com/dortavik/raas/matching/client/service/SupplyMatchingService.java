/*
 * Declares a client for a remote matching service that sends matching feedback, fetches an order's
 * latest matching and pages a supplier's pending matchings, each call able to fail with
 * TransportException.
 */
package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.dtos.MatchingFeedbackDto;
import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface SupplyMatchingService {

  /**
   * Should run before the other calls, since the implementation builds their URLs and headers from
   * these values.
   */
  void registerWebServiceUrl(String webServiceUrl, String accessToken);

  GenericResponseDto<Boolean> matchingFeedback(MatchingFeedbackDto matchingFeedbackDto)
      throws TransportException;

  GenericResponseDto<VehicleMatchingDTO> getLatestMatchingByOrder(String orderId)
      throws TransportException;

  GenericResponseDto<PaginatedResponse<VehicleMatchingDTO>> getPendingMatchingBySupplier(
      String supplierId, Integer page, Integer size) throws TransportException;
}
