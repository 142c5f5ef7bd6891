/*
 * Site as returned, with its company id, type and nested address; unknown JSON fields are skipped.
 * invalidGstin is a primitive, so it reads false when the field is missing.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanySiteDetailDto {

  private Integer id;
  private String name;
  private String label;
  private String gstin;
  private String pan;
  private Integer companyId;
  private SiteTypeEnum type;
  private AddressDto address;
  private boolean invalidGstin;
}
