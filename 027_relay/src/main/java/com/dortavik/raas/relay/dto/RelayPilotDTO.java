package com.dortavik.raas.relay.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A relay pilot's profile. image holds the Base64 picture read from S3, or a placeholder link.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RelayPilotDTO {

  private String pilotId;
  private String name;
  private String email;
  private String phone;
  private String homeNode;
  private Double rating;
  private String licenseNumber;
  private String language;
  private String image;
}
