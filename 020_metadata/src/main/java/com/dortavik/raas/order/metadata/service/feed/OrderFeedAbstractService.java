/*
 * Shared base for the feed services. Each subclass implements generateFeed to choose its orders,
 * and the two helpers here do the common work. The map helper turns trip-service results into
 * supplier details keyed by order id. The convert helper copies an order, plus an optional
 * supplier detail, into a FeedOrderDto. Subclasses that look up trips build the map first, then
 * read each order's entry by booking id while converting.
 */
package com.dortavik.raas.order.metadata.service.feed;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.FeedOrderDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.dto.response.SupplierDetailDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public abstract class OrderFeedAbstractService {

  private static final Logger log = LoggerFactory.getLogger(OrderFeedAbstractService.class);

  /**
   * When called through OrderFeedService, the request is never null. Implementations return the
   * feed for the request's user ids.
   */
  protected abstract OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto);

  /**
   * Copies the order fields one to one into the builder. supplierDetailDto may be null, and the
   * builder then receives null for that field.
   */
  public FeedOrderDto convertOrderEntityToFeedResponse(OrderDetail order, SupplierDetailDto supplierDetailDto) {
    return FeedOrderDto.builder()
        .orderId(order.getId())
        .orderMetaDataBookingId(order.getOrderMetaDataBookingId())
        .orderBookingId(order.getOrderBookingId())
        .orderStatus(order.getOrderStatus())
        .creatorUserId(order.getUserId())
        .consignorCode(order.getConsignorCode())
        .consignorName(order.getConsignorName())
        .sourceConsignorAddressId(order.getSourceConsignorAddressId())
        .destinationConsignorAddressId(order.getDestinationConsignorAddressId())
        .vehicleTypeId(order.getVehicleTypeId())
        .vehicleLengthId(order.getVehicleLengthId())
        .vehicleWeightId(order.getVehicleWeightId())
        .materialTypeId(order.getMaterialTypeId())
        .loadingTime((order.getLoadingTime()))
        .orderCreatedTime(order.getCreatedTimestamp())
        .orderUpdatedTime(order.getUpdatedTimestamp())
        .supplierDetailDto(supplierDetailDto)
        .build();
  }

  public Map<String, SupplierDetailDto> orderIdToSupplierDetailMap(List<DetailedTripDTO> detailedTripDTOS) {
    Map<String, SupplierDetailDto> supplierDetailDtoMap = new HashMap<>();
    for (DetailedTripDTO detailedTripDTO : detailedTripDTOS) {
      // Null trips and trips without primary pilot details are skipped. Callers that filter on
      // containsKey therefore drop the orders behind such trips as well.
      if (detailedTripDTO != null && detailedTripDTO.getPrimaryPilotDetails() != null) {
        SupplierDetailDto detailDto = SupplierDetailDto.builder()
            .pilotName(detailedTripDTO.getPrimaryPilotDetails().getName())
            .pilotContactNo(detailedTripDTO.getPrimaryPilotDetails().getPhoneNumber())
            .vehicleNumber(detailedTripDTO.getVehicleNumber())
            .actualLoadingStartTime(detailedTripDTO.getLoadingStartTime())
            .actualLoadingEndTime(detailedTripDTO.getLoadingEndTime())
            .actualUnloadingStartTime(detailedTripDTO.getUnloadingStartTime())
            .actualUnloadingEndTime(detailedTripDTO.getUnloadingEndTime())
            .build();
        // Keyed by the trip's order id, which callers match against OrderDetail booking ids. If
        // two trips share an order id, the one later in the list replaces the earlier.
        supplierDetailDtoMap.put(detailedTripDTO.getOrderId(), detailDto);
      }
    }
    return supplierDetailDtoMap;
  }

}
