/*
 * Mutable event envelope carrying a name, target entity, timestamp, unique id and String payload;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.dortavik.raas.communication.dto;

import com.dortavik.raas.communication.enums.EventName;
import lombok.Data;

@Data
public class EventDTO {
  private EventName eventName;
  private Long entityId;
  private String entityName;
  private Long eventTimestamp;
  private String eventUID;
  private String payload;
  /**
   * Boxed Integer, so an unset count reads as null rather than zero.
   */
  private Integer retryCount;
  private String originalTopic;
  private String originalConsumer;
  private Long lastFailureTimestamp;
}
