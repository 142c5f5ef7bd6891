/*
 * Declares the order-service lookups, exposure amount by client code and order detail by code,
 * either of which may fail with TransportException.
 */
package com.dortavik.collections.client.service;

import com.dortavik.collections.api.dto.raas.OrderDetailDTO;
import com.telrenor.athena.base.exception.TransportException;

import java.math.BigDecimal;

public interface RaasOrderCollectionClient extends RegisterWebClient {
  BigDecimal getExposureAmount(String clientCode) throws TransportException;

  OrderDetailDTO getOrderDetail(String cnCode) throws TransportException;
}
