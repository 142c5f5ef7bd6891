/*
 * Builds the trucks-in-transit feed. It takes the users' IN_TRANSIT orders and asks the trip
 * service only for their trips in the LOADING_COMPLETE or IN_TRANSIT trip status. It keeps just
 * the orders that end up with an entry in the resulting supplier map, and attaches that entry to
 * each one.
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
public class InProgressOrderFeedService extends OrderFeedAbstractService {

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto) {

    // The loading-pending feed reads these same IN_TRANSIT orders, so order status alone does not
    // separate the two feeds. The trip statuses requested below decide which feed an order appears
    // in.
    List<OrderDetail> orderForFeed = orderService.getOrderForFeed(orderFeedRequestDto.getUserIds(),
        Collections.singletonList(OrderStatusEnum.IN_TRANSIT.getCode()));

    List<String> orderBookingIds = orderForFeed.stream().map(OrderDetail::getOrderBookingId)
        .collect(Collectors.toList());

    List<DetailedTripDTO> supplierDetails = tripManagementExternalService
        .getSupplierDetailByOrderStatuses(
            orderBookingIds,
            Arrays.asList(TripStatus.LOADING_COMPLETE, TripStatus.IN_TRANSIT));

    Map<String, SupplierDetailDto> supplierDetailDtoMap =
        orderIdToSupplierDetailMap(supplierDetails);

    // The filter drops orders with no trip in the requested statuses, and also orders whose trip
    // had no primary pilot details, because the helper skips such trips. For example, take orders
    // A, B and C where only A and C have matching trips and C's trip has no primary pilot: the
    // feed holds just A.
    List<FeedOrderDto> feedOrderDtoList = orderForFeed.stream()
        .filter(order -> supplierDetailDtoMap.containsKey(order.getOrderBookingId()))
        .map(x -> convertOrderEntityToFeedResponse(x, supplierDetailDtoMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }

}
