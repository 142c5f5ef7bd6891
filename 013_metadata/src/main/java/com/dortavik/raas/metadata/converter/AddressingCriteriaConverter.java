/*
 * Binds AbstractConverter to the AddressingCriteria enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.company.AddressingCriteria;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class AddressingCriteriaConverter extends AbstractConverter {
  @Override
  public EnumConvertable getConvertableEnum() {
    // Hands back the first declared constant; an enum with no constants would make values()[0]
    // throw ArrayIndexOutOfBoundsException.
    return AddressingCriteria.values()[0];
  }
}
