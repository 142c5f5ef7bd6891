/*
 * Turns an OrderCreateRequest into a new OrderDetail entity in a single static call. The caller
 * supplies the integer sequence and the parent metadata id; nothing here reads or advances a
 * sequence. The booking id comes from SequenceUtils.bitShuffle applied to that sequence and
 * OrderConstants.ORDER_PREFIX.
 */
package com.dortavik.raas.order.metadata.mapper;

import com.dortavik.raas.order.metadata.constants.OrderConstants;
import com.dortavik.raas.order.metadata.dto.OrderCreateRequest;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.utils.SequenceUtils;

public class OrderCreationMapper {

  public static OrderDetail createRequestToEntity(OrderCreateRequest orderCreateRequest,
      String orderMetaDataId, int orderSequence) {
    // Every order built here starts in CREATED status and is linked to its OrderMetaData through
    // orderMetaDataId. The other fields are copied unchanged from the request, and any field not
    // set here keeps the builder's default.
    return OrderDetail.builder()
        .orderBookingId(SequenceUtils.bitShuffle(orderSequence, OrderConstants.ORDER_PREFIX))
        .userId(orderCreateRequest.getUserId())
        .companyId(orderCreateRequest.getCompanyId())
        .sourceConsignorAddressId(orderCreateRequest.getSourceConsignorAddressId())
        .destinationConsignorAddressId(orderCreateRequest.getDestinationConsignorAddressId())
        .sourceConsignorLaneCode(orderCreateRequest.getSourceConsignorLaneCode())
        .destinationConsignorLaneCode(orderCreateRequest.getDestinationConsignorLaneCode())
        .consignorCode(orderCreateRequest.getConsignorCode())
        .consignorName(orderCreateRequest.getConsignorName())
        .vehicleTypeId(orderCreateRequest.getVehicleTypeId())
        .vehicleLengthId(orderCreateRequest.getVehicleLengthId())
        .vehicleWeightId(orderCreateRequest.getVehicleWeightId())
        .loadingTime(orderCreateRequest.getLoadingTime())
        .orderStatus(OrderStatusEnum.CREATED.getCode())
        .orderMetaDataBookingId(orderMetaDataId)
        .materialTypeId(orderCreateRequest.getMaterialTypeId())
        .build();
  }
}
