/*
 * Stores KycPageVerificationStatus as its integer code and restores it by lookup, with null kept
 * as null both ways.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationStatus;

import javax.persistence.AttributeConverter;

public class KycPageVerificationStatusConverter
    implements AttributeConverter<KycPageVerificationStatus, Integer> {

  @Override
  public Integer convertToDatabaseColumn(final KycPageVerificationStatus attribute) {
    // The saved value is getCode rather than the ordinal, so reordering constants leaves stored
    // rows intact, but changing a code does not.
    return attribute == null ? null : attribute.getCode();
  }

  @Override
  public KycPageVerificationStatus convertToEntityAttribute(final Integer dbData) {
    return dbData == null ? null : KycPageVerificationStatus.findByCode(dbData);
  }
}
