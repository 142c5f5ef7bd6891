/*
 * Carries one trip's supply-feed data as a mutable Lombok bean: trip and booking ids, company,
 * vehicle, timing, origin and destination addresses, route and relay sections, crew contacts,
 * distance, status and position.
 */
package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.metadata.dtos.NodeDto;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode, toString, an all-fields constructor in field
 * order, a no-argument constructor and a builder.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SupplyFeedDto {

  private String tripId;
  private String orderBookingId;
  private String companyName;
  private String vehicleType;
  private Long loadingTime;
  private Long unLoadingTime;
  private FeedAddressDto originAddressDto;
  private FeedAddressDto destinationAddressDto;
  private List<NodeDto> routeSections;
  private List<RelaySectionDto> relaySections;
  private String driverName;
  private String driverPhone;
  private String vehicleNumber;
  private String primaryPilotName;
  private String primaryPilotPhone;
  private Long expectedLoadingTime;
  private BigDecimal systemDistance;
  private TripStatus status;
  /**
   * Boxed coordinates, so an unknown position stays null rather than zero.
   */
  private Double latitude;
  private Double longitude;
}
