/*
 * Receives one event envelope together with its already mapped, typed payload.
 */
package com.dortavik.raas.communication.consumer;

import com.dortavik.raas.communication.dto.EventDTO;

public interface CommunicationEventHandler<T> {

  void handleEvent(EventDTO eventDTO, T payload);
}
