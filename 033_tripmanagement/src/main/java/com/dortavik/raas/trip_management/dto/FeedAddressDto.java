package com.dortavik.raas.trip_management.dto;

import com.dortavik.raas.metadata.dtos.company.ConsignorSpocDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A consignor address in the supply feed: the address fields (copied by name from metadata's
 * AddressDto), the consignor address name and its spocs.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FeedAddressDto {
  private Integer id;
  private String name;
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
  private List<ConsignorSpocDto> spocs;
}
