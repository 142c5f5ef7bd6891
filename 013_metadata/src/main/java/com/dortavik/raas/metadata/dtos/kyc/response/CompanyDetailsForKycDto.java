/*
 * Company identity: registration type, name, GSTIN, PAN, TAN and address, with a builder and
 * equality that compares the nested address by value.
 */
package com.dortavik.raas.metadata.dtos.kyc.response;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.enums.company.CompanyRegistrationType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CompanyDetailsForKycDto {

  private Integer id;
  private CompanyRegistrationType companyType;
  private String name;
  private String gstin;
  private String pan;
  private String tan;
  private AddressDto address;
}
