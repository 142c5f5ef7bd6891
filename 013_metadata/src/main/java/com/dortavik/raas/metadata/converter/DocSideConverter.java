/*
 * Binds AbstractConverter to the DocumentPageSide enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class DocSideConverter extends AbstractConverter {
  @Override
  public EnumConvertable getConvertableEnum() {
    // Supplies the first declared constant; values()[0] needs the enum to declare at least one
    // constant.
    return DocumentPageSide.values()[0];
  }
}
