/*
 * Mutable request body that pairs a company's tax identifiers with an address and a TDS
 * percentage; Lombok supplies accessors, a builder and both constructors.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.dortavik.raas.metadata.dtos.AddressDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CompanyRequestDto {

  private String name;

  private String emailId;

  private Integer companyRegistrationType;

  private String gstin;

  private String pan;

  private String tan;

  private String companyName;

  private String label;

  private AddressDto address;

  private Double tdsPercent;

}
