/*
 * Persists KycType as its integer code and reads it back through findByCode, keeping null as null.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.KycType;

import javax.persistence.AttributeConverter;

public class KycTypeConverter implements AttributeConverter<KycType, Integer> {


  @Override
  public Integer convertToDatabaseColumn(final KycType attribute) {
    return null == attribute ? null : attribute.getCode();
  }

  @Override
  public KycType convertToEntityAttribute(final Integer dbData) {
    // A null column yields a null attribute without calling findByCode.
    return null == dbData ? null : KycType.findByCode(dbData);
  }

}
