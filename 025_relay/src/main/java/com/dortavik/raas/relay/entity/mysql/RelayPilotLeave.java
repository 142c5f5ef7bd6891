/*
 * JPA entity for relay_pilot_leave rows: one pilot's leave as start and end timestamps plus a
 * status, linked to the pilot only by the pilotId string.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.relay.enums.PilotLeaveStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@Table(name = "relay_pilot_leave")
public class RelayPilotLeave extends BaseAuditableEntity {

  @Column(name = "pilot_id")
  private String pilotId;

  @Column(name = "leave_start_timestamp")
  private Long leaveStartTimestamp;

  @Column(name = "leave_end_timestamp")
  private Long leaveEndTimestamp;

  /**
   * Stored as the constant's name, so reordering PilotLeaveStatus is harmless but renaming a
   * constant breaks reading existing rows.
   */
  @Column(name = "leave_status")
  @Enumerated(EnumType.STRING)
  private PilotLeaveStatus leaveStatus;
}
