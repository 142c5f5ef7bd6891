/*
 * Implements the document client on top of the shared TransportService. registerWebServiceUrl
 * stores a normalized base URL and a token. Each call then appends a fixed path to that base,
 * builds authentication headers from the token, and sends a JSON POST or a GET typed by a
 * ParameterizedTypeReference. The two lookups differ only in their path, and both add the document
 * type as an extra header. The URL and token are plain mutable fields, so registering again
 * replaces them for every later call on this instance.
 */
package com.dortavik.raas.order.metadata.impl;

import com.dortavik.raas.order.metadata.DocumentUploadServiceClient;
import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class DocumentUploadServiceClientImpl implements DocumentUploadServiceClient {
  /**
   * All four client implementations in this module register their base URL under this same name.
   */
  private static final String CACHE_NAME = "api.order.metadata";
  private final TransportService transportService;
  private final HeaderUtils headerUtils;
  private String webUrl;
  private String token;
  private static final String ORDER_DOCUMENT_TYPE_HEADER = "orderDocumentType";

  /**
   * Only one trailing slash is removed, so a base ending in "api/" is stored ending in "api" and
   * the appended "/document/upload" gives a single separator; a base ending in "//" keeps one
   * slash. A null url throws NullPointerException at endsWith.
   */
  private void registerWebServiceUrl(String url) {
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    this.webUrl = url;
    // The normalized URL is registered here, and the same string is passed as the last argument of
    // every request below.
    this.transportService.registerService(this.webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String url, String token) {
    this.registerWebServiceUrl(url);
    this.token = token;
  }

  @Override
  public GenericResponseDto<DocumentUploadResponseDto> uploadOrderDocument(
      DocumentUploadRequestDto requestDto) throws TransportException {
    final String requestPath = this.webUrl + "/document/upload";
    // The query-parameter map is empty, the DTO is the JSON body, and only the authentication
    // headers built from the current token are sent.
    return this.transportService.executePostGeneric(
        requestPath,
        requestDto,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(token),
        new ParameterizedTypeReference<GenericResponseDto<DocumentUploadResponseDto>>() {},
        Protocol.PROTOCOL_JSON,
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<OrderDocumentResponseDto>> getDocumentByOrderBookingId(
      String orderBookingId, OrderDocumentType orderDocumentType) throws TransportException {
    // The booking id is concatenated into the path as given, with no encoding applied here.
    final String requestPath = this.webUrl + "/document/" + orderBookingId;
    return this.transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<OrderDocumentResponseDto>>>() {},
        requestPath,
        Collections.emptyMap(),
        createGetDocumentHeader(orderDocumentType),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<List<OrderDocumentResponseDto>> getWhatsappDocumentByOrderBookingId(
      String orderBookingId, OrderDocumentType orderDocumentType) throws TransportException {
    final String requestPath = this.webUrl + "/document/whatsapp/" + orderBookingId;
    return this.transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<List<OrderDocumentResponseDto>>>() {},
        requestPath,
        Collections.emptyMap(),
        createGetDocumentHeader(orderDocumentType),
        this.webUrl);
  }

  /**
   * Starts from the map headerUtils returns and puts the type into it, so that map must accept
   * put. A non-null type is sent under "orderDocumentType" as its enum toString value, while a
   * null type becomes a null header value rather than an omitted key. The map is rebuilt on every
   * call, so it always carries the current token.
   */
  private Map<String, String> createGetDocumentHeader(OrderDocumentType orderDocumentType) {
    final Map<String, String> headers = headerUtils.getAuthenticationHeaders(token);
    headers.put(
        ORDER_DOCUMENT_TYPE_HEADER, Optional.ofNullable(orderDocumentType).map(Enum::toString)
            .orElse(null)
    );
    return headers;
  }
}
