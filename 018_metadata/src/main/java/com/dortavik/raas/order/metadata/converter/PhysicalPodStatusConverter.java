/*
 * Plugs the PhysicalPodStatus enum into the shared AbstractConverter by handing it one of the
 * enum's constants.
 */
package com.dortavik.raas.order.metadata.converter;

import com.dortavik.raas.order.metadata.enums.PhysicalPodStatus;
import com.telrenor.athena.base.attribute.converter.AbstractConverter;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;

public class PhysicalPodStatusConverter extends AbstractConverter {

  @Override
  public EnumConvertable getConvertableEnum() {
    // Indexing values() at 0 throws ArrayIndexOutOfBoundsException if the enum has no constants.
    return PhysicalPodStatus.values()[0];
  }

}
