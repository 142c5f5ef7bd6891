/*
 * Builds the feed of orders still waiting for assignment. It asks OrderService for the request's
 * users' orders in the CREATED status only, then turns each order into a FeedOrderDto without
 * supplier detail, because this feed makes no trip lookup.
 */
package com.dortavik.raas.order.metadata.service.feed;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.FeedOrderDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.service.OrderService;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AssignmentPendingOrderFeedService extends OrderFeedAbstractService {

  private static final Logger log =
      LoggerFactory.getLogger(AssignmentPendingOrderFeedService.class);

  @Autowired
  private OrderService orderService;

  @Override
  protected OrderFeedResponseDto generateFeed(OrderFeedRequestDto orderFeedRequestDto) {

    // Only the single CREATED code is passed, so orders in any other status never reach this feed.
    List<OrderDetail> orderForFeed = orderService.getOrderForFeed(orderFeedRequestDto.getUserIds(),
        Collections.singletonList(OrderStatusEnum.CREATED.getCode()));

    // Passing null leaves the supplier detail empty on every entry, and the list keeps the order
    // in which OrderService returned the rows.
    List<FeedOrderDto> feedOrderDtoList = orderForFeed.stream().map(order  ->
        convertOrderEntityToFeedResponse(order, null)).collect(Collectors.toList());

    return new OrderFeedResponseDto(feedOrderDtoList);

  }

}
