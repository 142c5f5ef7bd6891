/*
 * JPA entity for one trip_feedback row, holding free-text feedback tied to a pilot and a trip plus
 * a resolved flag, alongside the inherited audit fields.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * JPA needs the no-argument constructor and the builder needs the all-arguments one, and equality
 * also compares the base class's fields.
 */
@Data
@Builder
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "trip_feedback")
public class TripFeedback extends BaseAuditableEntity {

  @Column(name = "pilot_id")
  private String pilotId;

  @Column(name = "trip_id")
  private String tripId;

  @Column(name = "feedback")
  private String feedback;

  /**
   * The boxed type lets the flag stay null when unset.
   */
  @Column(name = "is_resolved")
  private Boolean isResolved;
}
