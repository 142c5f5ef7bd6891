/*
 * Binds AbstractConverter to the KycDocumentType enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class KycDocTypeConverter extends AbstractConverter {
  @Override
  public EnumConvertable getConvertableEnum() {
    // Returns the first declared constant; values()[0] throws ArrayIndexOutOfBoundsException if
    // the enum is empty.
    return KycDocumentType.values()[0];
  }
}
