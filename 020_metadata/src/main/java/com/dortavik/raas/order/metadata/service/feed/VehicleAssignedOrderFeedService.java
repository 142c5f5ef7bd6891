/*
 * Builds the feed of in-transit orders whose trip has a vehicle assigned. generateFeed, overriding
 * the OrderFeedAbstractService hook, loads the requesting users' IN_TRANSIT orders and sends their
 * booking ids to trip management filtered on VEHICLE_ASSIGNED. The trips are turned into a
 * booking-id-to-supplier map by the inherited helper, and only orders present in that map become
 * feed entries. The order status is the same as in the other trip-stage feeds; the trip status is
 * what separates them.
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
public class VehicleAssignedOrderFeedService extends OrderFeedAbstractService {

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

    // Only trips in VEHICLE_ASSIGNED come back, so an in-transit order whose trip has moved on to
    // another stage is left out of this feed.
    List<DetailedTripDTO> tripDTOList = tripManagementExternalService.getSupplierDetails(orderIds,
        TripStatus.VEHICLE_ASSIGNED);

    Map<String, SupplierDetailDto> orderIdToSupplierDetailMap = orderIdToSupplierDetailMap(
        tripDTOList);
    // Orders without a map entry are filtered out first, so every converted order is paired with a
    // supplier detail; the result keeps the order-service ordering.
    List<FeedOrderDto> feedOrderDtoList = orders.stream()
        .filter(order -> orderIdToSupplierDetailMap.containsKey(order.getOrderBookingId()))
        .map(x -> convertOrderEntityToFeedResponse(x,
            orderIdToSupplierDetailMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }

}
