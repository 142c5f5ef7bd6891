/*
 * Holds the overall KYC state as an integer code with a description. Stored codes resolve to
 * constants through a lookup built from all the constants.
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
public enum KycStatus implements EnumConvertable<KycStatus> {
  /**
   * The codes rise by ten from NOT_INITIATED (0) to SUCCESS (40), with FAILURE at 10.
   */
  NOT_INITIATED(0, "Not Initiated"),
  FAILURE(10, "Failure"),
  INITIATED(20, "Initiated"),
  /**
   * The description here is "Process", not the constant's name, so anything showing the
   * description displays "Process".
   */
  INPROGRESS(30, "Process"),
  SUCCESS(40, "Success");

  private static final Function<Integer, KycStatus> lookupByCodeFunc =
      EnumMapper.lookupMap(KycStatus.class, KycStatus::getCode);

  public static KycStatus findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;
  private String description;

  @Override
  public KycStatus getByCode(Integer s) {
    return findByCode(s);
  }
}
