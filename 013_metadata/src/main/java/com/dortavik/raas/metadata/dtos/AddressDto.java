/*
 * Serializable address with postal fields, coordinates, a place id and a formatted address.
 * Unknown JSON fields are ignored on read, and the coordinates are boxed, so missing ones stay
 * null.
 */
package com.dortavik.raas.metadata.dtos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressDto implements Serializable {

  private Integer id;
  private String addressLine1;
  private String addressLine2;
  private String landmark;
  private String city;
  private String district;
  private String state;
  private String stateCode;
  private String pincode;
  private Double latitude;
  private Double longitude;
  private String placeId;
  private String formattedAddress;
}
