/*
 * Reports the matching status of one vehicle for one order booking, sent by the supply client as
 * feedback.
 */
package com.dortavik.raas.matching.dtos;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import lombok.Builder;
import lombok.Setter;

@Builder
public class MatchingFeedbackDto {

  /**
   * These fields are public and also have setters and getters, so code can write them directly.
   */
  @Setter
  public String vehicleNumber;

  @Setter
  public String orderBookingId;

  @Setter
  public MatchingStatusEnum matchingStatusEnum;

  @Setter
  private Boolean isAccepted;

  @Setter
  private String remarks;

  public MatchingFeedbackDto(String vehicleNumber, String orderBookingId,
      MatchingStatusEnum matchingStatusEnum) {
    this.vehicleNumber = vehicleNumber;
    this.orderBookingId = orderBookingId;
    this.matchingStatusEnum = matchingStatusEnum;
  }

  public MatchingFeedbackDto(String vehicleNumber, String orderBookingId,
      MatchingStatusEnum matchingStatusEnum, Boolean isAccepted, String remarks) {
    this(vehicleNumber, orderBookingId, matchingStatusEnum);
    this.isAccepted = isAccepted;
    this.remarks = remarks;
  }

  /**
   * Empty instance with all fields null.
   */
  public MatchingFeedbackDto() {
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public String getOrderBookingId() {
    return orderBookingId;
  }

  public MatchingStatusEnum getMatchingStatusEnum() {
    return matchingStatusEnum;
  }

  /**
   * Senders that give only a status get VEHICLE_CONFIRMED read as accepted and REQUEST_REJECTED as
   * rejected; any other status leaves it null.
   */
  public Boolean getIsAccepted() {
    if (isAccepted == null && matchingStatusEnum == MatchingStatusEnum.VEHICLE_CONFIRMED) {
      return Boolean.TRUE;
    }
    if (isAccepted == null && matchingStatusEnum == MatchingStatusEnum.REQUEST_REJECTED) {
      return Boolean.FALSE;
    }
    return isAccepted;
  }

  public String getRemarks() {
    return remarks;
  }
}
