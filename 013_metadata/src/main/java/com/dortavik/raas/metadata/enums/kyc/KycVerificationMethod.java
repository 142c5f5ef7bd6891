/*
 * Holds the ways KYC can be verified. Only DOCUMENTS (code 0) is defined, and codes resolve to
 * constants through a lookup built from each constant's code.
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
public enum KycVerificationMethod implements EnumConvertable<KycVerificationMethod> {
  /**
   * The trailing comma lets more methods be added after this one; each added constant needs its
   * own code, since lookups go by code.
   */
  DOCUMENTS(0),;

  private static final Function<Integer, KycVerificationMethod> lookupByCodeFunc =
      EnumMapper.lookupMap(KycVerificationMethod.class, KycVerificationMethod::getCode);

  public static KycVerificationMethod findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;

  @Override
  public KycVerificationMethod getByCode(Integer s) {
    return findByCode(s);
  }
}
