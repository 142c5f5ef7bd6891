/*
 * States that the check of a single KYC document page can be in, each stored as an integer code
 * and turned back into a constant through a lookup built from all constants' codes.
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
public enum KycPageVerificationStatus implements EnumConvertable<KycPageVerificationStatus> {
  /**
   * The codes go up in steps of ten from 0, and a lookup matches the exact code: 20 gives SUCCESS
   * and 30 gives UNINITIALIZED.
   */
  PENDING(0), FAILURE(10), SUCCESS(20), UNINITIALIZED(30);

  private static final Function<Integer, KycPageVerificationStatus> lookupByCodeFunc =
      EnumMapper.lookupMap(KycPageVerificationStatus.class, KycPageVerificationStatus::getCode);

  public static KycPageVerificationStatus findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;

  @Override
  public KycPageVerificationStatus getByCode(Integer s) {
    return findByCode(s);
  }
}
