/*
 * Contract for a relay web service client: register a base URL and token first, then query next
 * stop and pilot data by vehicle numbers.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.dto.NodeAndRelayPilotDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface RelayClient {

  void registerWebServiceUrl(final String serviceName, final String rleToken);

  GenericResponseDto<List<NodeAndRelayPilotDto>> getNextStopAndPilot(final List<String> vehicleNums)
      throws TransportException;
}
