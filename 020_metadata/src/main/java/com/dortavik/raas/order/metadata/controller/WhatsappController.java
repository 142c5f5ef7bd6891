/*
 * Serves the WhatsApp-facing order views under /whatsapp: a single order by booking id, and a feed
 * built from a request body. Lookups go to OrderService and feeds to OrderFeedService, and each
 * result is wrapped in GenericResponseDto.
 */
package com.dortavik.raas.order.metadata.controller;

import com.dortavik.raas.order.metadata.dto.WhatsappOrderDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.WhatsappOrderFeedResponseDto;
import com.dortavik.raas.order.metadata.service.OrderService;
import com.dortavik.raas.order.metadata.service.feed.OrderFeedService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/whatsapp")
public class WhatsappController {
  private static final Logger log = LoggerFactory.getLogger(WhatsappController.class);

  @Autowired private OrderService orderService;

  @Autowired private OrderFeedService orderFeedService;

  /**
   * Uses a WhatsApp-specific lookup that returns a WhatsappOrderDto rather than the OrderDto
   * served by /order/{id}.
   */
  @GetMapping(value = "/order/{order_booking_Id}")
  @ResponseBody
  public GenericResponseDto<WhatsappOrderDto> getWhatsappOrderByOrderBookingId(
      @PathVariable("order_booking_Id") final String orderBookingId) {
    return new GenericResponseDto<>(orderService.getWhatsappOrderByOrderBookingId(orderBookingId));
  }

  /**
   * Feed generation is a POST because its input travels as a JSON WhatsappOrderFeedRequestDto; the
   * response is whatever getFeedForWhatsappVisibility builds from it.
   */
  @PostMapping(value = "/order/feed")
  @ResponseBody
  public GenericResponseDto<WhatsappOrderFeedResponseDto> generateWhatsappFeed(
      @RequestBody
          WhatsappOrderFeedRequestDto whatsappOrderFeedRequestDto) {
    return new GenericResponseDto<>(
        orderFeedService.getFeedForWhatsappVisibility(whatsappOrderFeedRequestDto));
  }
}
