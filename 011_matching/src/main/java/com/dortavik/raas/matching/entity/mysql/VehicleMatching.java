/*
 * Maps the vehicle_matching table: each row ties a vehicle number to an order booking with an
 * expiry time, status, optional supplier and remarks, and can report whether it has expired; other
 * columns come from the base class.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;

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
import lombok.ToString;

import org.joda.time.DateTime;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
@ToString
@Table(name = "vehicle_matching")
@Entity
public class VehicleMatching extends BaseAuditableEntity {

  @Column(nullable = false, name = "order_booking_id")
  private String orderBookingId;

  @Column(nullable = false, name = "vehicle_number")
  private String vehicleNumber;

  /**
   * Epoch milliseconds, compared against the current time by isExpired.
   */
  @Column(nullable = false, name = "expiry_timestamp")
  private Long expiryTimestamp;

  @Column(nullable = false, name = "status")
  @Enumerated(EnumType.STRING)
  private VehicleMatchingStatus status;

  @Column(name = "supplier_id")
  private String supplierId;

  @Column(name = "remarks")
  private String remarks;

  /**
   * True once the current epoch millis reach expiryTimestamp, so expiry 1000 at now 1000 counts as
   * expired; a null expiry returns false rather than failing on unboxing.
   */
  public boolean isExpired() {
    return expiryTimestamp != null && expiryTimestamp <= DateTime.now().getMillis();
  }
}
