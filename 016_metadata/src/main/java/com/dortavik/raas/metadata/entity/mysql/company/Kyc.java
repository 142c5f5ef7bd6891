/*
 * JPA entity for one KYC record in company_kyc, tying a company and a user to a KYC type,
 * verification method, status and a free-form data string.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.converter.KycStatusConverter;
import com.dortavik.raas.metadata.converter.KycTypeConverter;
import com.dortavik.raas.metadata.converter.KycVerificationMethodConverter;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;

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
 * The builder goes through the all-args constructor, which covers only fields declared here, so it
 * does not set inherited BaseEntity fields; JPA uses the no-arg constructor.
 */
@Data
@Builder
@Entity
@Table(name = "company_kyc")
@NoArgsConstructor
@AllArgsConstructor
public class Kyc extends BaseEntity {

  /**
   * Loaded lazily, so read it while the persistence context is open; company_id is declared
   * non-null.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "company_id", nullable = false)
  private Company company;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id", nullable = false)
  private User user;

  /**
   * Each enum column holds whatever form its converter writes.
   */
  @Column(name = "kyc_type")
  @Convert(converter = KycTypeConverter.class)
  private KycType kycType;

  @Column(name = "kyc_verification_method")
  @Convert(converter = KycVerificationMethodConverter.class)
  private KycVerificationMethod kycVerificationMethod;

  @Column(name = "kyc_status")
  @Convert(converter = KycStatusConverter.class)
  private KycStatus kycStatus;

  @Column(name = "kyc_data")
  private String kycData;

}
