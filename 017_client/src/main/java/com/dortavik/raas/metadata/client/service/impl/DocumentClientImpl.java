/*
 * Calls a remote document controller's greeting endpoint through the shared TransportService.
 * registerWebServiceUrl must run first, because it stores the base URL and access token that
 * getHelloMessage later reads to build the request URL and the Service-key header. As a singleton
 * Spring bean, this stored state is shared by every user of the bean.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.DocumentClient;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;
import com.telrenor.athena.transport.service.TransportService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentClientImpl implements DocumentClient {

  private static final Logger log = LoggerFactory.getLogger(DocumentClientImpl.class);
  @Autowired private TransportService transportService;

  private static final String CACHE_NAME = "api.raas.metadata";

  private String webUrl;

  private String accessToken;

  private void registerWebServiceUrl(String webServiceUrl) {
    if (webServiceUrl.endsWith("/")) {
      webServiceUrl = webServiceUrl.substring(0, webServiceUrl.length() - 1);
    }
    webUrl = webServiceUrl;
    transportService.registerService(webUrl, CACHE_NAME);
  }

  @Override
  public void registerWebServiceUrl(String webServiceUrl, String accessToken) {
    registerWebServiceUrl(webServiceUrl);
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto getHelloMessage() throws TransportException {
    return transportService.executeGet(
        webUrl + "/" + "test/getHelloDocumentController",
        null,
        createHeaders(),
        GenericResponseDto.class,
        webUrl);
  }

  private Map<String, String> createHeaders() {
    Map<String, String> headersMap = new HashMap<>();
    headersMap.put("Service-key", accessToken);
    return headersMap;
  }
}
