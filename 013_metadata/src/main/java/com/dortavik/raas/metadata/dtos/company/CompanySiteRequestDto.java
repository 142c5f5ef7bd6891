/*
 * Request body for a company site: name, label, GSTIN, PAN, a site type and a nested AddressDto.
 * Its toString includes the address through the address's own toString.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;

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
public class CompanySiteRequestDto {

  private String name;

  private String label;

  private String gstin;

  private String pan;

  private SiteTypeEnum type;

  private AddressDto address;
}
