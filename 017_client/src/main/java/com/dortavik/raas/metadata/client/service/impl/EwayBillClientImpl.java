/*
 * Wraps the remote e-waybill authorisation endpoints: it fetches, updates and delinks the auth
 * record of one user through the shared TransportService. Call the public registerWebServiceUrl
 * first, because it sets the base URL and the access token that every request method reads. Each
 * request method builds its URL from the stored webUrl, takes its headers from getHeaders, and
 * passes the same webUrl as the last transport argument. As a Spring service bean, the one
 * instance keeps that base URL and token and hands them to all of its callers.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.EwayBillClient;
import com.dortavik.raas.metadata.dtos.company.EwaybillAuthRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.EwaybillAuthResponseDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class EwayBillClientImpl implements EwayBillClient {

  private final TransportService transportService;
  private final HeaderUtils headerUtils;

  /**
   * The service name given to registerService along with the trimmed base URL; the other metadata
   * clients register under the same string.
   */
  private static final String CACHE_NAME = "api.raas.metadata";

  private String webUrl;

  private String accessToken;

  /**
   * Strips only one trailing slash, so "base/" becomes "base" but "base//" becomes "base/", and a
   * null webUrl throws a NullPointerException at endsWith.
   */
  private void registerWebServiceUrl(String webUrl) {
    if (webUrl.endsWith("/")) {
      webUrl = webUrl.substring(0, webUrl.length() - 1);
    }
    this.webUrl = webUrl;
    // Registers the trimmed URL, the same value every request later passes to the transport as its
    // last argument.
    this.transportService.registerService(this.webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String webUrl, String accessToken) {
    this.registerWebServiceUrl(webUrl);
    // The token is kept only in this field, and getHeaders reads it again on every request, so
    // registering again replaces it for all later calls.
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<EwaybillAuthResponseDto> getAuth(Integer userId)
      throws TransportException {
    // Gives {webUrl}/ewaybill/auth; if registration never ran, StringBuilder appends the text
    // "null" in place of the base URL.
    String url = new StringBuilder().append(webUrl).append("/").append
        ("ewaybill").append("/auth")
        .toString();
    return transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<EwaybillAuthResponseDto>>() {
                           }, url, Collections.emptyMap(), getHeaders(userId), webUrl
        );
  }

  @Override
  public GenericResponseDto<EwaybillAuthResponseDto> updateAuth(Integer userId,
      EwaybillAuthRequestDto ewaybillAuthRequestDto) throws TransportException {
    String url = new StringBuilder().append(webUrl).append("/").append
        ("ewaybill").append("/auth")
        .toString();
    // Posts the DTO as JSON to the same path that getAuth reads, with an empty query map.
    return transportService.executePostGeneric(url,
        ewaybillAuthRequestDto,
        Collections.emptyMap(), getHeaders(userId), new ParameterizedTypeReference<GenericResponseDto<EwaybillAuthResponseDto>>() {
        }, Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<EwaybillAuthResponseDto> delinkAuth(Integer userId)
      throws TransportException {
    String url = new StringBuilder().append(webUrl).append("/").append
        ("ewaybill").append("/auth/delink")
        .toString();
    // Sends a null body, so the server can identify the user to delink only from the userId
    // header.
    return transportService.executePostGeneric(url,
        null, Collections.emptyMap(), getHeaders(userId), new ParameterizedTypeReference<GenericResponseDto<EwaybillAuthResponseDto>>() {}, Protocol.PROTOCOL_JSON,
        webUrl);
  }


  private Map<String, String> getHeaders(Integer userId) {
    Map<String, String> headersMap = headerUtils.getAuthenticationHeaders(accessToken);
    // Writes into the map returned by getAuthenticationHeaders, and a null userId throws a
    // NullPointerException here before any request is sent.
    headersMap.put("userId", userId.toString());
    return headersMap;
  }
}
