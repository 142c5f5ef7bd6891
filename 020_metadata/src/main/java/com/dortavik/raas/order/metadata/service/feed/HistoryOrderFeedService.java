/*
 * Builds the history feed for orders that ended as cancelled, closed or expired. It fetches those
 * orders from OrderService and sends all their booking ids to the trip service in one batch. The
 * shared helper turns the returned trips into a map keyed by order id, and each order is then
 * converted with whatever supplier detail that map holds for its booking id.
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HistoryOrderFeedService extends OrderFeedAbstractService {

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto) {

    List<OrderDetail> orderForFeed = orderService.getOrderForFeed(orderFeedRequestDto.getUserIds(),
        Arrays.asList(
            OrderStatusEnum.LOAD_CANCELLED.getCode(),
            OrderStatusEnum.CLOSED.getCode(),
            OrderStatusEnum.LOAD_EXPIRED.getCode()
        ));

    List<String> orderBookingIds = orderForFeed.stream().map(OrderDetail::getOrderBookingId)
        .collect(Collectors.toList());

    // One batched call covers every order and applies no trip status filter. An empty order list
    // still makes the call, with an empty id list.
    List<DetailedTripDTO> supplierDetails = tripManagementExternalService
        .getSupplierDetails(orderBookingIds);

    Map<String, SupplierDetailDto> supplierDetailDtoMap =
        orderIdToSupplierDetailMap(supplierDetails);

    // Unlike the in-progress feeds, no order is dropped here. An order with no trip, or whose trip
    // had no primary pilot details, gets a null supplier detail.
    List<FeedOrderDto> feedOrderDtoList = orderForFeed.stream()
        .map(x -> convertOrderEntityToFeedResponse(x, supplierDetailDtoMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }
}
