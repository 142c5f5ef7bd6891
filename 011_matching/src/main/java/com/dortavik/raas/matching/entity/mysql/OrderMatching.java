/*
 * Maps one row of the order_matching table to a JPA entity that records an order booking's source
 * and destination lanes, consignor addresses, vehicle type, loading time and matching status, with
 * further columns inherited from the base entity.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;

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

/**
 * JPA needs the no-args constructor, while the builder relies on the all-args one, so both must
 * stay.
 */
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
@Getter
@Setter
@Table(name = "order_matching")
@Entity
public class OrderMatching extends BaseEntity {

  @Column(name = "order_booking_id")
  private String orderBookingId;

  @Column(name = "source_lane_code")
  private String sourceLaneCode;

  @Column(name = "destination_lane_code")
  private String destinationLaneCode;

  // source consignor address
  @Column(name = "source_consignor_address_id")
  private Integer sourceConsignorAddressId;

  // destination consignor address
  @Column(name = "destination_consignor_address_id")
  private Integer destinationConsignorAddressId;

  @Column(name = "vehicle_type")
  private Integer vehicleType;

  @Column(name = "loading_time")
  private Long loadingTime;

  /**
   * Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OrderMatchingStatus status;
}
