/*
 * Lists the documents accepted for KYC, each with a stored integer code, a display label, the
 * number of images to upload and whether it is optional. A stored code is turned back into its
 * constant through a lookup built once from all the constants' codes.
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
public enum KycDocumentType implements EnumConvertable<KycDocumentType> {
  /**
   * Only PASSPORT and AADHAAR_CARD take two images; every other type takes one.
   */
  PASSPORT(0, "Passport", 2, false),
  AADHAAR_CARD(5, "Aadhaar card", 2, false),
  DRIVING_LICENCE(10, "Driving Licence", 1, false),
  VOTER_ID(15, "Voter ID", 1, false),
  ELECTRICITY_BILL(20, "Electricity Bill", 1, false),
  WATER_BILL(25, "Water Bill", 1, false),
  TELEPHONE_BILL(30, "Telephone Bill", 1, false),
  GST_CERTIFICATE(35, "GST certificate", 1, false),
  PAN(40, "PAN Card", 1, false),
  /**
   * Only LR and TAN_CERTIFICATE have isNonMandatory set to true; every earlier constant is
   * mandatory.
   */
  LR(45, "LR Copy", 1, true),
  TAN_CERTIFICATE(50, "TAN Certificate", 1, true),
  ;

  private static final Function<Integer, KycDocumentType> lookupByCodeFunc =
      EnumMapper.lookupMap(KycDocumentType.class, KycDocumentType::getCode);

  public static KycDocumentType findByCode(Integer code) {
    return lookupByCodeFunc.apply(code);
  }

  private Integer code;
  private String displayString;
  /**
   * How many images are uploaded for this document type, 1 or 2 among the current constants.
   */
  private Integer numImages;
  // below flag will describe if a document is mandatory for fellows or non-mandatory i.e. optional.
  private boolean isNonMandatory;

  @Override
  public KycDocumentType getByCode(Integer s) {
    return findByCode(s);
  }
}
