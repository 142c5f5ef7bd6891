/*
 * Static metamodel for CompanySite, exposing its name, tax ids, site type and its Company and
 * Address relations as typed Criteria API attributes.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CompanySite.class)
public abstract class CompanySite_ extends BaseEntity_ {
  /**
   * address and company are entity-valued, so a query reaches their fields through a path or join,
   * for example root.get(CompanySite_.company).get(Company_.name).
   */
  public static volatile SingularAttribute<CompanySite, Address> address;
  public static volatile SingularAttribute<CompanySite, String> name;
  public static volatile SingularAttribute<CompanySite, Company> company;
  public static volatile SingularAttribute<CompanySite, String> gstin;
  public static volatile SingularAttribute<CompanySite, String> pan;
  public static volatile SingularAttribute<CompanySite, SiteTypeEnum> type;
}
