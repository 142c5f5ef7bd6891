/*
 * Carries one demand order as sent to the matching service: booking id, source and destination
 * lane codes, pickup coordinates, vehicle type and loading time.
 */
package com.dortavik.raas.matching.dtos;

import lombok.Builder;
import lombok.Setter;

/**
 * The class-level builder fills fields positionally, so the all-args constructor below must keep
 * the field declaration order.
 */
@Builder
public class DemandOrderDto {

  @Setter
  private String orderBookingId;
  @Setter
  private String sourceLaneCode;
  @Setter
  private String destinationLaneCode;
  /**
   * Boxed doubles parsed from the consignor address strings. They stay null when the object is
   * built without coordinates, as in a cancel request.
   */
  @Setter
  private Double fromAddressLat;
  @Setter
  private Double fromAddressLong;
  @Setter
  private Integer vehicleTypeId;
  @Setter
  private Long loadingTime;

  /**
   * Leaves every field null so the setters can fill it.
   */
  public DemandOrderDto() {
  }

  public DemandOrderDto(String orderBookingId, String sourceLaneCode,
      String destinationLaneCode,
      Double fromAddressLat, Double fromAddressLong, Integer vehicleTypeId,
      Long loadingTime) {
    this.orderBookingId = orderBookingId;
    this.sourceLaneCode = sourceLaneCode;
    this.destinationLaneCode = destinationLaneCode;
    this.fromAddressLat = fromAddressLat;
    this.fromAddressLong = fromAddressLong;
    this.vehicleTypeId = vehicleTypeId;
    this.loadingTime = loadingTime;
  }

  public String getOrderBookingId() {
    return orderBookingId;
  }

  public String getSourceLaneCode() {
    return sourceLaneCode;
  }

  public String getDestinationLaneCode() {
    return destinationLaneCode;
  }

  public Double getFromAddressLat() {
    return fromAddressLat;
  }

  public Double getFromAddressLong() {
    return fromAddressLong;
  }

  public Integer getVehicleTypeId() {
    return vehicleTypeId;
  }

  public Long getLoadingTime() {
    return loadingTime;
  }
}
