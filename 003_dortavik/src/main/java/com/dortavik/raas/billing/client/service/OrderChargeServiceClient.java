/*
 * Declares the order-charge operations: updating one order's charges and fetching several orders
 * by their codes, both possibly throwing TransportException, plus inherited URL and key
 * registration.
 */
package com.dortavik.raas.billing.client.service;

import com.dortavik.raas.billing.dto.OrderUpdateDTO;
import com.dortavik.raas.billing.dto.response.OrderChargeDTO;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface OrderChargeServiceClient extends RegisterWebBillingClient {

  OrderChargeDTO updateCharges(OrderUpdateDTO orderUpdate) throws TransportException;

  List<OrderChargeDTO> getOrder(List<String> orderCode) throws TransportException;

}
