/*
 * Flat transfer object that puts owner, company, vehicle, pilot, KYC and agent details in one
 * record. Lombok generates accessors, both constructors and a builder, so any field left unset
 * when building stays null.
 */
package com.dortavik.raas.metadata.dtos;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DetailsDto {
  private Integer id;
  private String ownerName;
  private String ownerEmail;
  private String ownerPhoneNumber;
  private String companyName;
  private List<AddressDto> addressDtoList;
  private String tdsScheme;
  private String vehicleNumber;
  private String vehicleType;
  private String vehicleBody;
  private String make;
  private String model;
  /**
   * Dimensions and weights are boxed Doubles, so a missing value stays null rather than becoming
   * zero.
   */
  private Double length;
  private Double height;
  private Double width;
  private Double payload;
  private Double gvw;
  private String pilotName;
  private String pilotPhoneNumber;
  private String pilotType;
  private String kycStatus;
  private String kycType;
  private String agentName;
  private Long lastUpdatedTime;
  private Boolean isActive;
}
