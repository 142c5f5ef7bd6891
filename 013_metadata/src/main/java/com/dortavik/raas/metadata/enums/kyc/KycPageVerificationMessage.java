/*
 * Pairs each outcome of checking one KYC document page with a numeric code and a readable
 * description. A stored code maps back to its constant through a lookup built from every
 * constant's code.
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
public enum KycPageVerificationMessage implements EnumConvertable<KycPageVerificationMessage> {
  /**
   * The codes are not sequential and must match exactly; for example findByCode(20004) gives
   * NAME_NOT_MATCHING.
   */
  SUCCESS(0, "Verified"),
  PIC_NOT_CLEAR(20001, "Picture not clear"),
  NAME_NOT_MATCHING(20004, "Name not matching"),
  REJECTED(2006, "Rejected"),
  ;

  private static final Function<Integer, KycPageVerificationMessage> lookupByCodeFunc =
      EnumMapper.lookupMap(KycPageVerificationMessage.class, KycPageVerificationMessage::getCode);

  public static KycPageVerificationMessage findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;
  /**
   * Text shown for the outcome; for example PIC_NOT_CLEAR gives "Picture not clear".
   */
  private String description;

  @Override
  public KycPageVerificationMessage getByCode(Integer s) {
    return findByCode(s);
  }
}
