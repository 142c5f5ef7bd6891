/*
 * Implements the feed client. registerWebServiceUrl trims one trailing slash, stores the base URL
 * and token, and registers the URL with TransportService. Both feed methods then POST their
 * request DTO as JSON to a fixed path under that base, with authentication headers built from the
 * token and no query parameters. Registration must come first, since both paths are built from the
 * stored base URL.
 */
package com.dortavik.raas.order.metadata.impl;

import com.dortavik.raas.order.metadata.FeedClient;
import com.dortavik.raas.order.metadata.dto.OrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.WhatsappOrderFeedRequestDto;
import com.dortavik.raas.order.metadata.dto.response.OrderFeedResponseDto;
import com.dortavik.raas.order.metadata.dto.response.WhatsappOrderFeedResponseDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class FeedClientImpl implements FeedClient {
  private static final String CACHE_NAME = "api.order.metadata";
  private final TransportService transportService;
  /**
   * Both final fields are injected through the Lombok-generated constructor; webUrl and token are
   * set only by registration.
   */
  private final HeaderUtils headerUtils;
  private String webUrl;
  private String token;

  /**
   * For example, a base ending in "v1/" is stored ending in "v1", so appending "/feed" leaves a
   * single slash between them.
   */
  private void registerWebServiceUrl(String url) {
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    this.webUrl = url;
    this.transportService.registerService(this.webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String url, String token) {
    this.registerWebServiceUrl(url);
    // The token is read on every request, so a new registration affects all later feed calls on
    // this instance.
    this.token = token;
  }

  @Override
  public GenericResponseDto<OrderFeedResponseDto> generateFeed(
      OrderFeedRequestDto orderFeedRequestDto) throws TransportException {
    final String requestPath = this.webUrl + "/feed";
    // The last argument is the same base URL string passed to registerService, and the empty map
    // fills the query-parameter slot.
    return this.transportService.executePostGeneric(
        requestPath,
        orderFeedRequestDto,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(token),
        new ParameterizedTypeReference<GenericResponseDto<OrderFeedResponseDto>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<WhatsappOrderFeedResponseDto> generateWhatsappFeed(
      WhatsappOrderFeedRequestDto whatsappOrderFeedRequestDto) throws TransportException {
    // The second feed differs from generateFeed only in this path and in its request and response
    // types.
    final String requestPath = this.webUrl + "/whatsapp/order/feed";
    return this.transportService.executePostGeneric(
        requestPath,
        whatsappOrderFeedRequestDto,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(token),
        new ParameterizedTypeReference<GenericResponseDto<WhatsappOrderFeedResponseDto>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }
}
