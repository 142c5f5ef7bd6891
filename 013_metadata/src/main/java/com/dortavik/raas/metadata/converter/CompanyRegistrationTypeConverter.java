/*
 * Binds AbstractConverter to the CompanyRegistrationType enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.company.CompanyRegistrationType;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class CompanyRegistrationTypeConverter extends AbstractConverter {
  @Override
  public EnumConvertable getConvertableEnum() {
    // Returns the first declared constant; with an empty enum values()[0] would throw
    // ArrayIndexOutOfBoundsException.
    return CompanyRegistrationType.values()[0];
  }
}
