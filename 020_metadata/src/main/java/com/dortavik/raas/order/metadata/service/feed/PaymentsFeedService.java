/*
 * Builds the payments feed from the users' orders in either the IN_TRANSIT or the POD_UPLOADED
 * status. It fetches all their trips in one unfiltered batch and attaches each order's supplier
 * detail from the map when one exists.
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
public class PaymentsFeedService extends OrderFeedAbstractService {

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;


  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto) {

    // Both status codes go into one query, so the feed mixes in-transit and POD-uploaded orders in
    // whatever order OrderService returns them.
    List<OrderDetail> orderForFeed = orderService.getOrderForFeed(orderFeedRequestDto.getUserIds(),
        Arrays.asList(OrderStatusEnum.IN_TRANSIT.getCode(), OrderStatusEnum.POD_UPLOADED.getCode()));

    List<String> orderBookingIds = orderForFeed.stream().map(OrderDetail::getOrderBookingId)
        .collect(Collectors.toList());

    List<DetailedTripDTO> supplierDetails = tripManagementExternalService
        .getSupplierDetails(orderBookingIds);

    Map<String, SupplierDetailDto> supplierDetailDtoMap =
        orderIdToSupplierDetailMap(supplierDetails);

    // No filter is applied here. Orders whose trip is missing, or whose trip had no primary pilot
    // details, stay in the feed with a null supplier detail.
    List<FeedOrderDto> feedOrderDtoList = orderForFeed.stream()
        .map(x -> convertOrderEntityToFeedResponse(x, supplierDetailDtoMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }

}
