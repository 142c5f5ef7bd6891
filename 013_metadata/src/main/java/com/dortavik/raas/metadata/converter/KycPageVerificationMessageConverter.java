/*
 * Maps KycPageVerificationMessage to and from an integer database column through its code, passing
 * null through unchanged in both directions.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationMessage;

import javax.persistence.AttributeConverter;

public class KycPageVerificationMessageConverter
    implements AttributeConverter<KycPageVerificationMessage, Integer> {

  @Override
  public Integer convertToDatabaseColumn(final KycPageVerificationMessage attribute) {
    return null == attribute ? null : attribute.getCode();
  }

  @Override
  public KycPageVerificationMessage convertToEntityAttribute(final Integer dbData) {
    // Reading a stored code relies on findByCode, so its handling of unknown codes applies here.
    return null == dbData ? null : KycPageVerificationMessage.findByCode(dbData);
  }
}
