/*
 * Single POST endpoint: the JSON body binds to OrderFeedRequestDto (user ids and a feed type),
 * OrderFeedService builds the feed, and the result is returned inside GenericResponseDto.
 */
package com.dortavik.raas.order.metadata.controller;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.service.feed.OrderFeedService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The order feed of the given users for one feed type, as FeedClient asks for it.
 */
@RestController
public class FeedController {

  @Autowired
  private OrderFeedService orderFeedService;

  @PostMapping(value = "/feed")
  public GenericResponseDto<OrderFeedResponseDto> generateFeed(
      @RequestBody final OrderFeedRequestDto orderFeedRequestDto) {
    // The service result becomes the data of the wrapper, which is where the tests read it, under
    // data.orders.
    return new GenericResponseDto<>(orderFeedService.getFeedForVisibility(orderFeedRequestDto));
  }
}
