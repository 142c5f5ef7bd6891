/*
 * Static metamodel for Company, listing its code, name, tax numbers, email, registration type and
 * TDS percentage as typed Criteria API handles. CompanyExposure_ and CompanySite_ declare Company
 * as an attribute type, so their paths continue into these fields.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.enums.company.CompanyRegistrationType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Company.class)
public abstract class Company_ extends BaseEntity_ {
  public static volatile SingularAttribute<Company, String> tan;
  public static volatile SingularAttribute<Company, String> code;
  public static volatile SingularAttribute<Company, String> gtaNumber;
  public static volatile SingularAttribute<Company, String> name;
  /**
   * tdsPercent is typed Double, so Criteria comparisons on it use floating-point values, unlike
   * the BigDecimal exposure limit.
   */
  public static volatile SingularAttribute<Company, Double> tdsPercent;
  public static volatile SingularAttribute<Company, String> emailId;
  public static volatile SingularAttribute<Company, CompanyRegistrationType> companyRegistrationType;
  public static volatile SingularAttribute<Company, String> gstin;
  public static volatile SingularAttribute<Company, String> pan;
}
