/*
 * JPA entity for relay_pilot_break rows, tied to a pilot only through the plain pilotId string, so
 * nothing here loads or checks that pilot.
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
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "relay_pilot_break")
public class RelayPilotBreak  extends BaseAuditableEntity {

  @Column(name = "pilot_id")
  private String pilotId;

  /**
   * The column is section_id, but queries and RelayPilotBreak_ use the field name.
   */
  @Column(name = "section_id")
  private Long breakSectionId;

  @Column(name = "break_type")
  private String breakType;

  @Column(name = "break_time_in_millis")
  private Long breakTimeInMillis;
}
