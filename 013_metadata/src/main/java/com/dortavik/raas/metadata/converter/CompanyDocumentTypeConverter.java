/*
 * Binds AbstractConverter to the CompanyDocumentType enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class CompanyDocumentTypeConverter extends AbstractConverter {

  @Override
  public EnumConvertable getConvertableEnum() {
    // Supplies the first declared constant; the enum must keep at least one constant, or
    // values()[0] throws.
    return CompanyDocumentType.values()[0];
  }
}
