/*
 * JPA static metamodel for CompanyDocumentsAddressee, giving typed attribute handles for Criteria
 * API queries in place of string field names. The persistence provider fills these static fields
 * when the entity manager factory starts, so they are null before that.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.enums.company.AddressingCriteria;
import com.dortavik.raas.metadata.enums.company.AggregationMode;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CompanyDocumentsAddressee.class)
public abstract class CompanyDocumentsAddressee_ extends BaseEntity_ {
  /**
   * companyId and companySiteId are plain Integer attributes, not entity relations, so queries
   * compare ids directly rather than joining.
   */
  public static volatile SingularAttribute<CompanyDocumentsAddressee, Integer> companyId;
  public static volatile SingularAttribute<CompanyDocumentsAddressee, CompanyDocumentType> documentType;
  public static volatile SingularAttribute<CompanyDocumentsAddressee, Integer> companySiteId;
  public static volatile SingularAttribute<CompanyDocumentsAddressee, AggregationMode> aggregationMode;
  public static volatile SingularAttribute<CompanyDocumentsAddressee, AddressingCriteria> addressingCriteria;
}
