/*
 * Builds the feed of in-transit orders whose trips have reached or started unloading.
 * generateFeed, the hook it overrides from OrderFeedAbstractService, first loads the requesting
 * users' orders with status IN_TRANSIT. It then asks trip management for trips of those booking
 * ids in UNLOADING_REACHED or UNLOADING_START, and turns them into a booking-id-to-supplier map
 * with the inherited helper. Only orders found in that map are converted, each with its supplier
 * detail, and wrapped in the response.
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
public class UnloadingPendingOrderFeedService extends OrderFeedAbstractService {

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

    // Both unloading stages go into one call, so one request covers either stage; an order whose
    // trip is in neither stage gets no map entry and is dropped below.
    List<DetailedTripDTO> tripDTOList = tripManagementExternalService.getSupplierDetailByOrderStatuses(
        orderIds, Arrays.asList(TripStatus.UNLOADING_REACHED, TripStatus.UNLOADING_START));

    Map<String, SupplierDetailDto> orderIdToSupplierDetailMap = orderIdToSupplierDetailMap(
        tripDTOList);

    // Filtering on the map before mapping means get is only called for ids that have an entry; the
    // output keeps the order of the order-service result, and an empty order list gives an empty
    // feed.
    List<FeedOrderDto> feedOrderDtoList = orders.stream()
        .filter(order -> orderIdToSupplierDetailMap.containsKey(order.getOrderBookingId()))
        .map(x -> convertOrderEntityToFeedResponse(x,
            orderIdToSupplierDetailMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }
}
