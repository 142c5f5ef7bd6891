/*
 * Binds AbstractConverter to the KycStatus enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class KycStatusConverter extends AbstractConverter {

  @Override
  public EnumConvertable getConvertableEnum() {
    // Supplies the first declared constant; an empty enum would make values()[0] throw.
    return KycStatus.values()[0];
  }
}
