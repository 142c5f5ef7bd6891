/*
 * Typed JPA metamodel for Kyc; the provider fills these static attributes at startup for type-safe
 * Criteria queries over company_kyc rows.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Kyc.class)
public abstract class Kyc_ extends BaseEntity_ {
  /**
   * These attributes carry the entity-side enum types, so Criteria predicates compare against
   * KycStatus and similar values, and the converters handle the stored form.
   */
  public static volatile SingularAttribute<Kyc, KycStatus> kycStatus;
  public static volatile SingularAttribute<Kyc, KycVerificationMethod> kycVerificationMethod;
  public static volatile SingularAttribute<Kyc, String> kycData;
  public static volatile SingularAttribute<Kyc, Company> company;
  public static volatile SingularAttribute<Kyc, User> user;
  public static volatile SingularAttribute<Kyc, KycType> kycType;
}
