/*
 * Carries the editable fields of a company site, found by id, plus a headsite flag.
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
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class UpdateCompanySiteRequestDto {
  private Integer id;

  private SiteTypeEnum type;

  private String label;

  private String name;

  private AddressDto address;

  /**
   * Primitive, so it is false unless set explicitly, including when the builder omits it.
   */
  private boolean markAsHeadsite;
}
