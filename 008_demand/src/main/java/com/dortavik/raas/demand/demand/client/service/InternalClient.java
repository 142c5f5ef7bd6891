/*
 * Declares calls to an internal service about order charges and trip status. Each call is keyed by
 * an order booking id and either returns a GenericResponseDto or throws TransportException. In the
 * shown implementation, registerWebServiceUrl sets the base url and access token that every other
 * call reads, so it has to run before them.
 */
package com.dortavik.raas.demand.demand.client.service;

import com.dortavik.raas.billing.enums.ChargeType;
import com.dortavik.raas.demand.common.dto.AddChargeRequestDto;
import com.dortavik.raas.demand.common.dto.ChargeResponseDto;
import com.dortavik.raas.demand.common.dto.OrderChargeFormattedDto;
import com.dortavik.raas.demand.common.dto.OrderCumulatedChargeDto;
import com.dortavik.raas.demand.common.dto.TripChangeStatusDto;
import com.dortavik.raas.demand.enums.TripStatusEnum;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface InternalClient {


  /**
   * Calling it again replaces the url and token for all later calls on the same instance.
   */
  void registerWebServiceUrl(String url, final String accessToken);

  GenericResponseDto<List<OrderChargeFormattedDto>> getOrderDetailedCharges(
      final String orderBookingId,
      final ChargeType chargeType)
      throws TransportException;

  GenericResponseDto<List<OrderCumulatedChargeDto>> getCumulatedCharge(final String orderBookingId)
      throws TransportException;

  GenericResponseDto<ChargeResponseDto> addCharge(final String orderBookingId,
      final List<AddChargeRequestDto> addChargeRequestDto) throws TransportException;

  GenericResponseDto<TripChangeStatusDto> validateTripStatusForOrder(
      final String orderBookingId,
      final TripStatusEnum tripStatusEnum)
      throws TransportException;
}
