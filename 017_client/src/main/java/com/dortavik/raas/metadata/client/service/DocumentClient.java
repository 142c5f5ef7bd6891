package com.dortavik.raas.metadata.client.service;

import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

public interface DocumentClient {

  /** Method to witness a connection with a calling service application */
  void registerWebServiceUrl(String webServiceUrl, String accessToken);

  GenericResponseDto getHelloMessage() throws TransportException;
}
