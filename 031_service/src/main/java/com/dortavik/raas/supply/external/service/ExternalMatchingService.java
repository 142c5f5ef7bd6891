/*
 * Declares the supply side's calls into matching: reporting a vehicle's answer to an acceptance
 * request, fetching an order's latest matching, and paging a supplier's pending matchings, each of
 * which may throw TransportException.
 */
package com.dortavik.raas.supply.external.service;

import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.telrenor.athena.transport.exception.TransportException;

public interface ExternalMatchingService {

  void sendFeedBack (AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto)
      throws TransportException;

  VehicleMatchingDTO getLatestMatchingByOrder(String orderId) throws TransportException;

  PaginatedResponse<VehicleMatchingDTO> getPendingMatchingBySupplier(String supplierId,
      Integer page, Integer size) throws TransportException;
}
