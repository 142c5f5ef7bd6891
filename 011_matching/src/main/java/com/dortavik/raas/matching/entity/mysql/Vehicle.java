/*
 * Maps a row of the vehicle table to a JPA entity holding a vehicle's online flag, trip status,
 * booking and destination references and next-available time, with Lombok generating accessors,
 * builder and constructors.
 */
package com.dortavik.raas.matching.entity.mysql;

import com.dortavik.raas.matching.entity.mysql.base.BaseEntity;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.beans.ConstructorProperties;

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
 * Lombok builds the all-args constructor from the seven fields below in declaration order, and the
 * builder calls it; the names listed here must keep that same order.
 */
@Entity
@Table(name = "vehicle")
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(
    {
        "vehicleNumber",
        "isOnline",
        "tripStatus",
        "statusTimestamp",
        "orderBookingId",
        "destinationAddressId",
        "nextAvailableTimestamp"
    }
))
)
@NoArgsConstructor
@Getter
@Setter
@ToString
public class Vehicle extends BaseEntity {

  @Column(name = "vehicle_number", nullable = false)
  private String vehicleNumber;

  @Column(name = "is_online", nullable = false)
  private Boolean isOnline;

  @Column(name = "trip_status")
  @Enumerated(EnumType.STRING)
  private TripStatus tripStatus;

  @Column(name = "status_timestamp")
  private Long statusTimestamp;

  @Column(name = "order_booking_id")
  private String orderBookingId;

  @Column(name = "destination_address_id")
  private Integer destinationAddressId;

  // Required column; the repository selects vehicles whose value is before a given timestamp.
  @Column(name = "next_available_timestamp", nullable = false)
  private Long nextAvailableTimestamp;
}
