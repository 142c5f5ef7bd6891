/*
 * JPA entity for the trip_audit table that stores one status change per row: the trip's code with
 * the status it moved from and to, plus the inherited audit fields.
 */
package com.dortavik.raas.trip_management.entity.mysql.trip;

import com.dortavik.raas.trip_management.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.trip_management.enums.TripStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "trip_audit")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TripAudit extends BaseAuditableEntity {

  /**
   * The field is named code but the column is trip_code, so Criteria queries must use
   * TripAudit_.code.
   */
  @Column(name = "trip_code", nullable = false)
  private String code;

  /**
   * fromStatus is the only status column here that may be null.
   */
  @Column(name = "from_status")
  @Enumerated(EnumType.STRING)
  private TripStatus fromStatus;

  @Column(name = "to_status", nullable = false)
  @Enumerated(EnumType.STRING)
  private TripStatus toStatus;
}
