/*
 * Declares the client contract for requesting generated order feeds, with two operations that each
 * take their own request and response types; register the base URL and token before calling
 * either.
 */
package com.dortavik.raas.order.metadata;

import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.dto.response.WhatsappOrderFeedResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface FeedClient {
  /**
   * Sets the base URL and token that every later feed request is built from.
   */
  void registerWebServiceUrl(String url, String token);

  GenericResponseDto<OrderFeedResponseDto> generateFeed(OrderFeedRequestDto orderFeedRequestDto)
      throws TransportException;

  GenericResponseDto<WhatsappOrderFeedResponseDto> generateWhatsappFeed(
      WhatsappOrderFeedRequestDto whatsappOrderFeedRequestDto) throws TransportException;
}
