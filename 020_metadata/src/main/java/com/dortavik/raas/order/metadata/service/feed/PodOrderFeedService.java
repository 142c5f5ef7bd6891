/*
 * Builds the POD-received feed. It fetches the users' POD_UPLOADED orders and asks
 * OrderDocumentService which of them have an EPOD document. It then fetches all their trips and
 * returns only the orders that pass both checks, each with its supplier detail.
 */
package com.dortavik.raas.order.metadata.service.feed;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.FeedOrderDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.dto.response.SupplierDetailDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.entity.order.OrderDocument;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.externalservice.TripManagementExternalService;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.dortavik.raas.order.metadata.service.document.OrderDocumentService;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodOrderFeedService extends OrderFeedAbstractService {

  @Autowired
  private OrderService orderService;

  @Autowired
  private TripManagementExternalService tripManagementExternalService;

  @Autowired
  private OrderDocumentService orderDocumentService;

  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto) {

    List<OrderDetail> orderForFeed = orderService.getOrderForFeed(orderFeedRequestDto.getUserIds(),
        Collections.singletonList(OrderStatusEnum.POD_UPLOADED.getCode()));

    List<String> orderBookingIds = orderForFeed.stream().map(OrderDetail::getOrderBookingId)
        .collect(Collectors.toList());

    // Only the EPOD document type is requested, so no other uploaded document qualifies an order.
    List<OrderDocument> podUploadedDocuments = orderDocumentService.getDocumentUploadedOrder(orderBookingIds, Collections.singletonList(OrderDocumentType.EPOD));

    // May hold the same booking id more than once if an order has several documents. The filter
    // below tests only membership, so duplicates do not change the result.
    List<String> podUploadedOrders = podUploadedDocuments.stream().map(OrderDocument::getOrderBookingId)
        .collect(Collectors.toList());

    // The trip lookup covers every POD_UPLOADED order, including those without documents, and
    // applies no trip status filter.
    List<DetailedTripDTO> supplierDetails = tripManagementExternalService
        .getSupplierDetails(orderBookingIds);

    Map<String, SupplierDetailDto> supplierDetailDtoMap =
        orderIdToSupplierDetailMap(supplierDetails);

    // An order needs both an EPOD document and a trip with primary pilot details. For example,
    // with orders A, B and C where A and B have EPODs but only B and C have usable trips, only B
    // is returned.
    List<FeedOrderDto> feedOrderDtoList = orderForFeed.stream()
        .filter(order  -> podUploadedOrders.contains(order.getOrderBookingId()))
        .filter(order -> supplierDetailDtoMap.containsKey(order.getOrderBookingId()))
        .map(x -> convertOrderEntityToFeedResponse(x, supplierDetailDtoMap.get(x.getOrderBookingId())))
        .collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);
  }

}
