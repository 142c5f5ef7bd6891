/*
 * Entry point for two feeds. getFeedForVisibility picks a generator through OrderFeedFactory by
 * the request's feed type and delegates to it. getFeedForWhatsappVisibility builds a slimmer feed
 * for one user itself: it fetches created, in-transit and closed orders, looks up all their trips
 * in one batch, and fills each entry's vehicle number from a map keyed by booking id. Either
 * method returns an empty response for a null request.
 */
package com.dortavik.raas.order.metadata.service.feed;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.dto.response.WhatsappFeedOrderDto;
import com.dortavik.raas.order.metadata.dto.response.WhatsappOrderFeedResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.externalservice.TripManagementExternalService;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderFeedService {

  @Autowired
  private OrderFeedFactory orderFeedFactory;

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  public OrderFeedResponseDto getFeedForVisibility(OrderFeedRequestDto orderFeedRequestDto) {

    if (orderFeedRequestDto != null) {
      // generateFeed is protected, but it can be called here because both classes share a package.
      return orderFeedFactory.getOrderFeedService(orderFeedRequestDto.getOrderFeedType())
          .generateFeed(orderFeedRequestDto);
    }

    return new OrderFeedResponseDto();
  }

  public WhatsappOrderFeedResponseDto getFeedForWhatsappVisibility(WhatsappOrderFeedRequestDto whatsappOrderFeedRequestDto) {

    if (whatsappOrderFeedRequestDto != null) {
      // Takes a single user id, unlike the list of user ids used by the other feeds.
      List<OrderDetail> orderForFeed = orderService.getOrderForWhatsappFeed(whatsappOrderFeedRequestDto.getUserId(),
          Arrays.asList(
              OrderStatusEnum.CREATED.getCode(),
              OrderStatusEnum.IN_TRANSIT.getCode(),
              OrderStatusEnum.CLOSED.getCode()
          ));

      List<WhatsappFeedOrderDto> whatsappFeedOrderDtoList = new ArrayList<>();
      List<String> orderBookingIds = new ArrayList<>();
      LinkedHashMap<String, String> orderBookingIdVehicleNumberMap = new LinkedHashMap<>();

      for (OrderDetail orderDetail : orderForFeed) {
        orderBookingIds.add(orderDetail.getOrderBookingId());
      }

      List<DetailedTripDTO> supplierDetails = tripManagementExternalService.getSupplierDetails(orderBookingIds);

      // Every returned trip is mapped, with no check on pilot details. When two trips carry the
      // same order id, the later one overwrites the earlier vehicle number.
      for (DetailedTripDTO detailedTripDTO : supplierDetails) {
        orderBookingIdVehicleNumberMap.put(detailedTripDTO.getOrderId(), detailedTripDTO.getVehicleNumber());
      }


      // Every fetched order appears, in the order OrderService returned it. An order without a
      // trip gets a null vehicle number.
      for (OrderDetail orderDetail : orderForFeed) {
        whatsappFeedOrderDtoList.add(WhatsappFeedOrderDto.builder()
            .orderBookingId(orderDetail.getOrderBookingId())
            .consignorName(orderDetail.getConsignorName())
            .sourceConsignorLaneCode(orderDetail.getSourceConsignorLaneCode())
            .destinationConsignorLaneCode(orderDetail.getDestinationConsignorLaneCode())
            .vehicleNumber(orderBookingIdVehicleNumberMap.get(orderDetail.getOrderBookingId()))
            .build());
      }

      return new WhatsappOrderFeedResponseDto(whatsappFeedOrderDtoList);
    }

    return new WhatsappOrderFeedResponseDto();
  }
}
