/*
 * JPA entity for company_documents_addressee, tying a company id and company site id to a document
 * type with an aggregation mode and addressing criteria. Each enum column goes through its own
 * AttributeConverter, so the stored form is set by those converters.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.converter.AddressingCriteriaConverter;
import com.dortavik.raas.metadata.converter.AggregationModeConverter;
import com.dortavik.raas.metadata.converter.CompanyDocumentTypeConverter;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.enums.company.AddressingCriteria;
import com.dortavik.raas.metadata.enums.company.AggregationMode;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "company_documents_addressee")
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CompanyDocumentsAddressee extends BaseEntity {

  /**
   * Plain Integer, not a JPA association, so loading this row fetches no Company and any join must
   * be written explicitly.
   */
  @Column(name = "company_id")
  private Integer companyId;

  @Column(name = "document_type")
  @Convert(converter = CompanyDocumentTypeConverter.class)
  private CompanyDocumentType documentType;

  @Column(name = "aggregation_mode")
  @Convert(converter = AggregationModeConverter.class)
  private AggregationMode aggregationMode;

  @Column(name = "addressing_criteria")
  @Convert(converter = AddressingCriteriaConverter.class)
  private AddressingCriteria addressingCriteria;

  /**
   * Also a bare id with no relationship mapping.
   */
  @Column(name = "company_site_id")
  private Integer companySiteId;
}
