/*
 * Contract that takes an e-way bill number, an order and an identifier string, and returns
 * nothing.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.order.metadata.entity.order.OrderDetail;

public interface EwayBillService {

  void validateAndSaveEwayBillDetails(Long ewaybillNumber, OrderDetail orderDetail, String identifier);
}
