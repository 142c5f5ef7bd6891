/*
 * Contract for storing an event that failed, together with its stack trace, and for replaying a
 * stored event by its UID.
 */
package com.dortavik.raas.communication.service;

import com.dortavik.raas.communication.dto.EventDTO;

public interface FailedEventService {

  void saveFailedEvent(final EventDTO eventDTO, final String stackTrace);

  void retryFailedEvent(final String eventUid);
}
