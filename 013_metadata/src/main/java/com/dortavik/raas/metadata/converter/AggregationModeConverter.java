/*
 * Binds AbstractConverter to the AggregationMode enum.
 */
package com.dortavik.raas.metadata.converter;

import com.dortavik.raas.metadata.enums.company.AggregationMode;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class AggregationModeConverter extends AbstractConverter {
  @Override
  public EnumConvertable getConvertableEnum() {
    // Returns the first declared constant; values()[0] throws ArrayIndexOutOfBoundsException if
    // the enum is empty.
    return AggregationMode.values()[0];
  }
}
