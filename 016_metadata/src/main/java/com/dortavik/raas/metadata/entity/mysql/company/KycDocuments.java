/*
 * JPA entity for one KYC document page in kyc_documents, linking a company and a user to the KYC
 * type, document type, page side, stored URL and the verification result for that page.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.converter.DocSideConverter;
import com.dortavik.raas.metadata.converter.KycDocTypeConverter;
import com.dortavik.raas.metadata.converter.KycPageVerificationMessageConverter;
import com.dortavik.raas.metadata.converter.KycPageVerificationStatusConverter;
import com.dortavik.raas.metadata.converter.KycTypeConverter;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationMessage;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The builder relies on the all-args constructor and covers only fields declared here; JPA
 * instantiates rows through the no-arg constructor.
 */
@Data
@Builder
@Entity
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "kyc_documents")
public class KycDocuments extends BaseEntity {

  /**
   * Both associations load lazily, and their join columns are declared non-null.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "company_id", nullable = false)
  private Company company;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id", nullable = false)
  private User user;

  @Column(name = "kyc_type")
  @Convert(converter = KycTypeConverter.class)
  private KycType kycType;

  @Column(name = "doc_type")
  @Convert(converter = KycDocTypeConverter.class)
  private KycDocumentType documentType;

  /**
   * Field and column names differ here: JPQL and Criteria use pageUrl, while native SQL uses
   * doc_url.
   */
  @Column(name = "doc_url")
  private String pageUrl;

  @Column(name = "doc_verification_status")
  @Convert(converter = KycPageVerificationStatusConverter.class)
  private KycPageVerificationStatus verificationStatus;

  @Column(name = "doc_side")
  @Convert(converter = DocSideConverter.class)
  private DocumentPageSide pageSide;

  /**
   * Stored in verification_error through its own converter, so native SQL must use that column
   * name while entity queries use verificationMessage.
   */
  @Column(name = "verification_error")
  @Convert(converter = KycPageVerificationMessageConverter.class)
  private KycPageVerificationMessage verificationMessage;

}
