/*
 * JPA static metamodel for FailedEvent, with one typed attribute for each persisted field.
 * Criteria queries can use these attributes instead of string property names. The names and value
 * types must match the entity's fields.
 */
package com.dortavik.raas.communication.entity.mysql;

import com.dortavik.raas.communication.enums.EventName;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FailedEvent.class)
public abstract class FailedEvent_ {

  /**
   * These fields are volatile and not final because the JPA provider assigns them by reflection
   * after the class loads, and they stay null until then.
   */
  public static volatile SingularAttribute<FailedEvent, String> eventUID;
  public static volatile SingularAttribute<FailedEvent, Integer> retryCount;
  public static volatile SingularAttribute<FailedEvent, Long> createdTimestamp;
  public static volatile SingularAttribute<FailedEvent, Long> entityId;
  public static volatile SingularAttribute<FailedEvent, Boolean> isActive;
  public static volatile SingularAttribute<FailedEvent, String> originalTopic;
  public static volatile SingularAttribute<FailedEvent, String> stacktrace;
  public static volatile SingularAttribute<FailedEvent, String> payload;
  public static volatile SingularAttribute<FailedEvent, String> entityName;
  public static volatile SingularAttribute<FailedEvent, EventName> eventName;
  public static volatile SingularAttribute<FailedEvent, Long> lastFailureTimestamp;
  public static volatile SingularAttribute<FailedEvent, Long> id;
  public static volatile SingularAttribute<FailedEvent, String> originalConsumer;
  public static volatile SingularAttribute<FailedEvent, Long> eventTimestamp;
}
