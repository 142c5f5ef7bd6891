/*
 * Ties one address to a company document type, aggregation mode and addressing criteria for a
 * company or site; Lombok gives getters, setters, builder and constructors only.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.enums.company.AddressingCriteria;
import com.dortavik.raas.metadata.enums.company.AggregationMode;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CompanyDocumentAddressResponseDto {
  /**
   * A primitive int, so it reads 0 when never set.
   */
  private int id;
  private CompanyDocumentType companyDocumentType;
  private AggregationMode aggregationMode;
  private AddressingCriteria addressingCriteria;
  /**
   * Boxed, so it may be null when the address is not tied to a site.
   */
  private Integer companySiteId;
  private Integer companyId;
  private AddressDto addressDto;
}
