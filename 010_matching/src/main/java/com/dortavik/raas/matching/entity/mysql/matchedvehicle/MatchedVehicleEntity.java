/*
 * JPA entity for a Matched_Vehicle row, which links a booking id to a vehicle number with a
 * matching status, plus the inherited active flag and timestamps.
 */
package com.dortavik.raas.matching.entity.mysql.matchedvehicle;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Table(name = "Matched_Vehicle")
@Getter
@Setter
@Builder
@Entity
@AllArgsConstructor
@FieldDefaults(makeFinal = false, level = AccessLevel.PRIVATE)
@NoArgsConstructor
@ToString
public class MatchedVehicleEntity extends BaseEntity {

  @Column(name = "order_booking_id",nullable = false)
  private String orderBookingId;

  @Column(name = "vehicle_number", nullable = false)
  private String vehicleNumber;

  /**
   * A plain integer status code. Nothing here converts it from an enum, so whoever sets it
   * supplies the value.
   */
  @Column(name = "matching_status", nullable = false)
  private Integer matchingStatus;

}
