package com.dortavik.raas.relay.dto;

import com.dortavik.raas.relay.utils.Constants;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Pilot master data sent by support; s3Image is the S3 URI of the pilot's picture.
 */
@Data
@NoArgsConstructor
public class RelayPilotUpsertDTO {

  @NotBlank
  private String pilotId;
  private String name;
  private String email;
  @Pattern(regexp = Constants.CONTACT_REGEX, message = Constants.INVALID_FORMAT)
  private String phone;
  @NotBlank
  private String homeNode;
  private String s3Image;
  private Double rating;
  private String licenseNumber;
  private String language;
}
