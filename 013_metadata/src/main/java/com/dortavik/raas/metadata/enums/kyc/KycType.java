/*
 * Names the two KYC identifier kinds, GSTIN and PAN, stored as codes 0 and 10 and found by exact
 * code through a lookup built from the constants.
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
public enum KycType implements EnumConvertable<KycType> {
  GSTIN(0),
  /**
   * This is a separate constant from KycDocumentType.PAN, whose code is 40; the two codes are
   * unrelated.
   */
  PAN(10),
  ;

  private static final Function<Integer, KycType> lookupByCodeFunc =
      EnumMapper.lookupMap(KycType.class, KycType::getCode);

  public static KycType findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;

  @Override
  public KycType getByCode(Integer s) {
    return findByCode(s);
  }
}
