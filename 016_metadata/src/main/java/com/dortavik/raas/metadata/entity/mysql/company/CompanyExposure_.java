/*
 * Static metamodel for CompanyExposure. company is entity-valued, so Criteria queries can path
 * through it into Company_ attributes.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CompanyExposure.class)
public abstract class CompanyExposure_ extends BaseEntity_ {
  public static volatile SingularAttribute<CompanyExposure, BigDecimal> exposureLimit;
  public static volatile SingularAttribute<CompanyExposure, Company> company;
}
