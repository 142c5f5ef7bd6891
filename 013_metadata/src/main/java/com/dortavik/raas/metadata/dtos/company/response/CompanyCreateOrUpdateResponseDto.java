/*
 * Holds a company's contact, tax identifiers, address, KYC codes, TDS percentage and site details,
 * with Lombok-generated accessors, equals, hashCode, toString, builder and both constructors.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import com.dortavik.raas.metadata.dtos.AddressDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class CompanyCreateOrUpdateResponseDto {
  private String emailId;
  private String gstin;
  private String pan;
  private String tan;
  private String companyName;
  private String companyCode;
  private String userName;
  private AddressDto address;
  /**
   * Ids and codes are boxed Integers, so each stays null when unset rather than defaulting to
   * zero.
   */
  private Integer companyId;
  private Integer companyRegistrationType;
  private Integer kycStatus;
  private Integer kycType;
  private Double tdsPercent;
  private List<CompanySiteDetailDto> companySiteDetailDtoList;
}
