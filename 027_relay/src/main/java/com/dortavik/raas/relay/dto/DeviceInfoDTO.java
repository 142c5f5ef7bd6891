/*
 * Mutable holder for app version, device and current-location details, filled through Lombok's
 * builder, all-argument constructor or setters.
 */
package com.dortavik.raas.relay.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DeviceInfoDTO {

  private static final long serialVersionUID = -6774790862738002457L;

  // Version Details
  private String appVersionName;

  private Long appVersionCode;

  // Device Details
  private String deviceOS;

  private String deviceModel;

  // Current Location
  private double latitude;

  private double longitude;
}
