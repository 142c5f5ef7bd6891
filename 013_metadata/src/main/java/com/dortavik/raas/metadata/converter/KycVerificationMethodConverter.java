/*
 * Maps KycVerificationMethod to its integer code for storage and back through findByCode, with
 * null passing through unchanged either way.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;

import javax.persistence.AttributeConverter;

public class KycVerificationMethodConverter
    implements AttributeConverter<KycVerificationMethod, Integer> {

  @Override
  public Integer convertToDatabaseColumn(final KycVerificationMethod attribute) {
    // Stores getCode rather than the ordinal, so the column depends only on each constant's
    // declared code.
    return null == attribute ? null : attribute.getCode();
  }

  @Override
  public KycVerificationMethod convertToEntityAttribute(final Integer dbData) {
    return dbData == null ? null : KycVerificationMethod.findByCode(dbData);
  }
}
