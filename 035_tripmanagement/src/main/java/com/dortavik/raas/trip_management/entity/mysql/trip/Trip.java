/*
 * JPA entity mapped to the trip table. On top of the audit fields of BaseAuditableEntity, it holds
 * a trip's identifiers, origin and destination, status, vehicle, section lists and distance and
 * tat figures. Lombok generates the accessors, both constructors and a builder, and Trip_ mirrors
 * these fields for Criteria queries.
 */
package com.dortavik.raas.trip_management.entity.mysql.trip;

import com.dortavik.raas.trip_management.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.math.BigDecimal;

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
@Table(name = "trip")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Trip extends BaseAuditableEntity {

  @Column(name = "code")
  private String code;

  @Column(name = "client_code")
  private String clientCode;

  /**
   * nullable = false is column metadata for the schema, and the Java field still accepts null, so
   * a missing value is caught, if at all, only when the row is written.
   */
  @Column(name = "order_id", nullable = false)
  private String orderId;

  @Column(name = "primary_pilot_id", nullable = false)
  private String primaryPilotId;

  @Column(name = "supplier_id", nullable = false)
  private String supplierId;

  @Column(name = "origin_warehouse_id", nullable = false)
  private String originWarehouseId;

  @Column(name = "destination_warehouse_id", nullable = false)
  private String destinationWarehouseId;

  @Column(name = "origin_code", nullable = false)
  private String originCode;

  @Column(name = "destination_code", nullable = false)
  private String destinationCode;

  /**
   * Stored as the enum constant's name, so renaming a TripStatus constant leaves existing rows
   * failing to load.
   */
  @Column(name = "status", nullable = false)
  @Enumerated(EnumType.STRING)
  private TripStatus status;

  @Column(name = "vehicle_number", nullable = false)
  private String vehicleNumber;

  // Section list contains the list of all the sections in the trip
  @Column(name = "trip_section_list", nullable = false)
  private String tripSectionList;

  // Section list contains the list of all the relays in the trip
  @Column(name = "relay_section_list", nullable = false)
  private String relaySectionList;

  /**
   * These four figures are nullable and protected rather than private, so subclasses and classes
   * in this package can read them directly.
   */
  @Column(name = "actual_distance")
  protected BigDecimal actualDistance;

  @Column(name = "actual_tat")
  protected Integer actualTat;

  @Column(name = "system_distance")
  protected BigDecimal systemDistance;

  /**
   * The accessors getSystemTAT and setSystemTAT and the metamodel attribute Trip_.systemTAT are
   * all derived from the field name systemTAT, not from the column.
   */
  @Column(name = "system_tat")
  protected Integer systemTAT;

}
