/*
 * Builds the feed of in-transit orders whose trip has finished unloading. generateFeed, overriding
 * the OrderFeedAbstractService hook, loads the requesting users' IN_TRANSIT orders and asks trip
 * management for trips of those booking ids in UNLOADING_COMPLETE. The trips become a
 * booking-id-to-supplier map through the inherited helper, and only orders present in that map are
 * converted and returned. The order status stays IN_TRANSIT here, so the trip status decides
 * membership.
 */
package com.dortavik.raas.order.metadata.service.feed;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.FeedOrderDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.dto.response.SupplierDetailDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.externalservice.TripManagementExternalService;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleUnloadedOrderFeedService extends OrderFeedAbstractService {

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto requestDto) {

    List<OrderDetail> orders = orderService.getOrderForFeed(requestDto.getUserIds(),
        Collections.singletonList(OrderStatusEnum.IN_TRANSIT.getCode()));
    List<String> orderIds = orders.stream()
        .map(OrderDetail::getOrderBookingId).collect(Collectors.toList());

    // Filtering on UNLOADING_COMPLETE alone means orders still in an earlier unloading stage are
    // not returned here.
    List<DetailedTripDTO> tripDTOList = tripManagementExternalService.getSupplierDetails(orderIds,
        TripStatus.UNLOADING_COMPLETE);

    Map<String, SupplierDetailDto> orderIdToSupplierDetailMap = orderIdToSupplierDetailMap(
        tripDTOList);

    // The containsKey filter keeps orders without a completed-unloading trip out of the result; an
    // empty order list gives an empty response.
    List<FeedOrderDto> feedOrderDtoList = orders.stream()
        .filter(order -> orderIdToSupplierDetailMap.containsKey(order.getOrderBookingId()))
        .map(x -> convertOrderEntityToFeedResponse(x,
            orderIdToSupplierDetailMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }
}
