/*
 * Contract for creating an OrderMetaData for a company, user and consignor that covers a given
 * number of orders. It can also look one up by its string id or save one.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.order.metadata.entity.order.OrderMetaData;

public interface OrderMetaDataService {

  OrderMetaData createOrderMetaData(Integer companyId, Integer userId, Integer consignorId, int numberOfOrders);

  OrderMetaData validateAndGetMetaData(String orderMetaDataId);

  OrderMetaData save(OrderMetaData orderMetaData);
}
