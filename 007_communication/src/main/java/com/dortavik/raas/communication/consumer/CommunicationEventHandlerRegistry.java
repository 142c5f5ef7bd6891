/*
 * Keeps one handler per EventName in a static concurrent map shared by the whole process; each
 * name can be registered once, and CommunicationDefaultListener looks the handler up for every
 * incoming event.
 */
package com.dortavik.raas.communication.consumer;

import com.dortavik.raas.communication.enums.EventName;
import com.dortavik.raas.communication.exception.CommunicationException;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommunicationEventHandlerRegistry {

  private static final Logger log = LoggerFactory
    .getLogger(CommunicationEventHandlerRegistry.class);

  private static final Map<EventName, CommunicationEventHandler<?>> eventHandlerMap =
    new ConcurrentHashMap<>();

  private CommunicationEventHandlerRegistry() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static Optional<CommunicationEventHandler<?>> getEventHandler(final EventName eventName) {
    // An unregistered name yields an empty Optional, while a null name throws NullPointerException
    // because ConcurrentHashMap rejects null keys.
    return Optional.ofNullable(eventHandlerMap.getOrDefault(eventName, null));
  }

  public static void registerEventHandler(final EventName eventName,
    CommunicationEventHandler<?> communicationEventHandler) {
    // A second registration for the same name fails rather than replacing the first handler.
    if (eventHandlerMap.containsKey(eventName)) {
      log.error("Event handler for {} already registered", eventName);
      throw new CommunicationException("Event handler for %s already registered", eventName);
    }
    eventHandlerMap.put(eventName, communicationEventHandler);
  }
}
