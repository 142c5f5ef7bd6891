/*
 * Maps the two sides of a document page to stored integer codes and back, resolving a code through
 * a lookup function built once from every constant's code.
 */
package com.dortavik.raas.metadata.enums.kyc;

import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.base.utils.EnumMapper;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.function.Function;

@Getter
@NoArgsConstructor
@AllArgsConstructor
public enum DocumentPageSide implements EnumConvertable<DocumentPageSide> {
  FRONT(0),
  BACK(10),
  ;

  /**
   * Built when the class loads; findByCode and getByCode both delegate to it, so a new side needs
   * its own code to be found.
   */
  private static final Function<Object, DocumentPageSide> lookupByCodeFunc =
      EnumMapper.lookupMap(DocumentPageSide.class, DocumentPageSide::getCode);

  public static DocumentPageSide findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;

  @Override
  public DocumentPageSide getByCode(Integer s) {
    return findByCode(s);
  }
}
