/*
 * Holds a company document addressing request: document type, aggregation mode, addressing
 * criteria and a site id, with Lombok-generated accessors, constructors and builder.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.dortavik.raas.metadata.enums.company.AddressingCriteria;
import com.dortavik.raas.metadata.enums.company.AggregationMode;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@ToString
public class DocumentAddressRequestDto {
  private CompanyDocumentType companyDocumentType;

  private AggregationMode aggregationMode;

  private AddressingCriteria addressingCriteria;

  /**
   * Boxed Integer, so it stays null when not supplied.
   */
  private Integer companySiteId;
}
