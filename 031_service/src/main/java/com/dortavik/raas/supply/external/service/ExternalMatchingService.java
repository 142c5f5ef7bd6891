package com.dortavik.raas.supply.external.service;

import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.telrenor.athena.transport.exception.TransportException;

public interface ExternalMatchingService {

  void sendFeedBack (AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto)
      throws TransportException;
}
