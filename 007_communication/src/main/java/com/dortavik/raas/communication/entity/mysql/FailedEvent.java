/*
 * JPA entity for the failed_event table. Each row holds a copy of an event's identity, timing,
 * routing data and payload, plus the stack trace of its failure, so the event can be rebuilt and
 * handed to a handler later. Lombok generates the accessors, both constructors and the builder
 * that the service uses to assemble new rows.
 */
package com.dortavik.raas.communication.entity.mysql;

import com.dortavik.raas.communication.enums.EventName;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Table(name = "failed_event")
@Entity
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FailedEvent {

  private static final Logger LOG = LoggerFactory.getLogger(FailedEvent.class);

  /**
   * The database assigns the key on insert as an identity column, so a row built with the builder
   * has a null id until it is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Long id;

  /**
   * Stored as the enum constant's name rather than its ordinal, so reordering the constants keeps
   * existing rows valid, but renaming one does not.
   */
  @Column(name = "event_name")
  @Enumerated(EnumType.STRING)
  private EventName eventName;

  @Column(name = "entity_id")
  private Long entityId;

  @Column(name = "entity_name")
  private String entityName;

  @Column(name = "event_timestamp")
  private Long eventTimestamp;

  @Column(name = "event_uid")
  private String eventUID;

  /**
   * TEXT columns, here and for stacktrace below, so long serialized payloads and traces are not
   * cut to a short VARCHAR length.
   */
  @Column(name = "payload", columnDefinition = "TEXT")
  private String payload;

  @Column(name = "stacktrace", columnDefinition = "TEXT")
  private String stacktrace;

  @Column(name = "retry_count")
  private Integer retryCount;

  @Column(name = "original_topic")
  private String originalTopic;

  @Column(name = "original_consumer")
  private String originalConsumer;

  @Column(name = "last_failure_timestamp")
  private Long lastFailureTimestamp;

  @Column(name = "created_timestamp")
  private Long createdTimestamp;

  /**
   * Set true when the row is first saved and set false once a retry has run its handler without an
   * exception.
   */
  @Column(name = "is_active")
  private Boolean isActive;
}
