/*
 * Builds the loading-pending feed. It reads the users' IN_TRANSIT orders, requests only their
 * trips in the LOADING_REACHED or LOADING_START trip status, and returns just the orders that have
 * a usable trip, each with that trip's supplier detail.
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoadingPendingOrderFeedService extends OrderFeedAbstractService {

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto) {

    // This reads the same IN_TRANSIT status as the in-transit feed. The two feeds differ only in
    // the trip statuses passed below, so an order shows here only while its trip is at the loading
    // stage.
    List<OrderDetail> orderForFeed = orderService.getOrderForFeed(orderFeedRequestDto.getUserIds(),
        Collections.singletonList(OrderStatusEnum.IN_TRANSIT.getCode()));

    List<String> orderBookingIds = orderForFeed.stream().map(OrderDetail::getOrderBookingId)
        .collect(Collectors.toList());

    List<DetailedTripDTO> supplierDetails = tripManagementExternalService
        .getSupplierDetailByOrderStatuses(
            orderBookingIds,
            Arrays.asList(TripStatus.LOADING_REACHED, TripStatus.LOADING_START));

    Map<String, SupplierDetailDto> supplierDetailDtoMap =
        orderIdToSupplierDetailMap(supplierDetails);

    // An order stays only if the map has its booking id. That excludes orders whose trip is in
    // another status, orders with no trip at all, and orders whose trip lacks primary pilot
    // details. For example, orders A and B with A's trip in LOADING_START and B's trip in
    // IN_TRANSIT give a feed with only A.
    List<FeedOrderDto> feedOrderDtoList = orderForFeed.stream()
        .filter(order -> supplierDetailDtoMap.containsKey(order.getOrderBookingId()))
        .map(x -> convertOrderEntityToFeedResponse(x, supplierDetailDtoMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }

}
