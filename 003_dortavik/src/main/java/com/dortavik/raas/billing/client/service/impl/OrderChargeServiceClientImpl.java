/*
 * Calls the billing service's order-book endpoints through the transport service inherited from
 * RegisterWebBillingClientImpl. registerWebServiceUrl must run before either call, since both
 * build their URL from the stored baseUrl and their authentication headers from the stored
 * secretKey. Each method posts a JSON body with no query parameters, unwraps the
 * GenericResponseDto and returns only its data.
 */
package com.dortavik.raas.billing.client.service.impl;

import com.dortavik.raas.billing.client.service.OrderChargeServiceClient;
import com.dortavik.raas.billing.dto.OrderUpdateDTO;
import com.dortavik.raas.billing.dto.response.OrderChargeDTO;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

/**
 * Lombok builds a constructor for headerUtils alone; transportService reaches this bean by field
 * injection in the superclass.
 */
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class OrderChargeServiceClientImpl extends RegisterWebBillingClientImpl implements OrderChargeServiceClient {
  public final static String INITIALS = "api.billing";
  private final static String BASE_PATH = "/order-book/";

  private final static String UPDATE_CHARGE = "charge";

  private final HeaderUtils headerUtils;

  @Override
  public OrderChargeDTO updateCharges(OrderUpdateDTO orderUpdateDTO) throws TransportException {
    // The path starts with a slash and is appended directly, so baseUrl is expected to have no
    // trailing slash.
    GenericResponseDto<OrderChargeDTO> responseDto = transportService.executePostGeneric(
        baseUrl + BASE_PATH + UPDATE_CHARGE,
        orderUpdateDTO,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(secretKey),
        new ParameterizedTypeReference<GenericResponseDto<OrderChargeDTO>>() {}, Protocol.PROTOCOL_JSON,
        INITIALS);
    return responseDto.getData();
  }

  @Override
  public List<OrderChargeDTO> getOrder(List<String> orderCode) throws TransportException {
    // Posts the list of order codes itself as the body to /order-book/, keeping the trailing
    // slash, and reads the reply as a list of charges.
    GenericResponseDto<List<OrderChargeDTO>> responseDto = transportService.executePostGeneric(
        baseUrl + BASE_PATH,
        orderCode,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(secretKey),
        new ParameterizedTypeReference<GenericResponseDto<List<OrderChargeDTO>>>() {}, Protocol.PROTOCOL_JSON,
        INITIALS);
    return responseDto.getData();
  }
}
