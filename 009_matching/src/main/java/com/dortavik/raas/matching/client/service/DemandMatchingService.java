/*
 * Declares the demand-side client for the matching web service. Callers register a base URL and
 * access token once, then save demand orders in batches or cancel one order by its booking id.
 */
package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.dtos.OrderMatchResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.List;

public interface DemandMatchingService {

  void registerWebServiceUrl(String url, String accessToken);

  List<OrderMatchResponseDto> saveDemandOrder(
      List<DemandOrderRequestDto> createOrderMatchRequestDtos) throws TransportException;

  OrderMatchResponseDto cancelDemandOrder(String orderBookingId)
      throws TransportException;
}
