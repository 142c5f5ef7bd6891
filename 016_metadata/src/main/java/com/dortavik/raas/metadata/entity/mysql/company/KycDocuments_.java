/*
 * Typed JPA metamodel for KycDocuments; the persistence provider assigns these static attributes
 * at startup, and Criteria code uses them, for example root.get(KycDocuments_.verificationStatus),
 * so renaming an entity field causes a compile error.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationMessage;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(KycDocuments.class)
public abstract class KycDocuments_ extends BaseEntity_ {
  public static volatile SingularAttribute<KycDocuments, KycDocumentType> documentType;
  public static volatile SingularAttribute<KycDocuments, KycPageVerificationStatus> verificationStatus;
  /**
   * Company and user are singular attributes, so a Criteria join on them yields a plain Join.
   */
  public static volatile SingularAttribute<KycDocuments, Company> company;
  /**
   * Named after the entity field, not its doc_url column.
   */
  public static volatile SingularAttribute<KycDocuments, String> pageUrl;
  /**
   * Likewise matches the field verificationMessage rather than the verification_error column.
   */
  public static volatile SingularAttribute<KycDocuments, KycPageVerificationMessage> verificationMessage;
  public static volatile SingularAttribute<KycDocuments, User> user;
  public static volatile SingularAttribute<KycDocuments, KycType> kycType;
  public static volatile SingularAttribute<KycDocuments, DocumentPageSide> pageSide;
}
