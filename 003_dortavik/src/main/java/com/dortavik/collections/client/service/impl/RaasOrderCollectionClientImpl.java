/*
 * Fetches a client's exposure amount and an order's details from the order service with HTTP GET,
 * and unwraps each JSON response envelope into its payload. Each call appends the code to the
 * registered base URL and the order path, and sends authentication headers built from the
 * registered secret key. The response body is parsed with the injected Jackson mapper.
 * registerWebServiceUrl must run first, because baseUrl and secretKey stay null until it does.
 */
package com.dortavik.collections.client.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.collections.api.dto.raas.OrderDetailDTO;
import com.dortavik.collections.client.service.RaasOrderCollectionClient;
import com.dortavik.collections.client.utils.HeaderUtils;
import com.dortavik.finance.response.Response;
import com.telrenor.athena.base.exception.TransportErrorCodes;
import com.telrenor.athena.base.exception.TransportException;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RaasOrderCollectionClientImpl extends RegisterWebClientImpl
    implements RaasOrderCollectionClient {

  /**
   * Identifier passed to the transport service with every GET.
   */
  public static final String INITIALS = "api.wallet";

  private static final String BASE_PATH = "/raas/order";
  private static final String EXPOSURE_API_PATH = "/exposure-amount/";
  private static final String ORDER_DETAIL_API_PATH = "/order-detail/";

  private final ObjectMapper objectMapper;



  @Override
  public BigDecimal getExposureAmount(String clientCode) throws TransportException {
    try {
      // With base URL B and client code C1, the request goes to B/raas/order/exposure-amount/C1;
      // the code is concatenated as is, with no URL encoding.
      String url = baseUrl + BASE_PATH + EXPOSURE_API_PATH + clientCode;
      String responseString =
          transportService.executeGet(
              url, Collections.emptyMap(), HeaderUtils.getAuthenticationHeaders(secretKey), INITIALS);
      Response<BigDecimal> response =
          this.objectMapper.readValue(
              responseString, new TypeReference<Response<BigDecimal>>() {});
      // Only the wrapped payload is returned to the caller.
      return response.getResponse();
    } catch (IOException e) {
      throw new TransportException(e, TransportErrorCodes.HTTP_CLIENT_ERROR_EXCEPTION);
    }
  }

  @Override
  public OrderDetailDTO getOrderDetail(String cnCode) throws TransportException {
    try {
      // Same URL shape as the exposure call, with order-detail in place of exposure-amount.
      String url = baseUrl + BASE_PATH + ORDER_DETAIL_API_PATH + cnCode;
      String responseString =
          transportService.executeGet(
              url, Collections.emptyMap(), HeaderUtils.getAuthenticationHeaders(secretKey), INITIALS);
      Response<OrderDetailDTO> response =
          this.objectMapper.readValue(
              responseString, new TypeReference<Response<OrderDetailDTO>>() {});
      return response.getResponse();
    } catch (IOException e) {
      throw new TransportException(e, TransportErrorCodes.HTTP_CLIENT_ERROR_EXCEPTION);
    }
  }

  /**
   * The mapper comes in through the constructor, while transportService is field-injected in the
   * parent class.
   */
  @Autowired
  @ConstructorProperties({"objectMapper"})
  public RaasOrderCollectionClientImpl(ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }
}
