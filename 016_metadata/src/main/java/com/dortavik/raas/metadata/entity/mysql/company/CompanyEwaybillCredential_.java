/*
 * Typed Criteria API handles for CompanyEwaybillCredential's company id, username, password and
 * gstin, with the common base attributes inherited from BaseEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CompanyEwaybillCredential.class)
public abstract class CompanyEwaybillCredential_ extends BaseEntity_ {
  public static volatile SingularAttribute<CompanyEwaybillCredential, Integer> companyId;
  /**
   * Field order here has no effect, because the provider matches these fields to entity attributes
   * by name.
   */
  public static volatile SingularAttribute<CompanyEwaybillCredential, String> password;
  public static volatile SingularAttribute<CompanyEwaybillCredential, String> gstin;
  public static volatile SingularAttribute<CompanyEwaybillCredential, String> username;
}
