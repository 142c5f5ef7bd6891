/*
 * Gathers regular-expression patterns, as Java string literals, for checking vendor and site
 * codes, names, addresses, contact numbers, route lists, identity and tax numbers, bank codes,
 * emails and card numbers.
 */
package com.dortavik.raas.metadata.constants;

public class Regex {

  public static final String VENDOR_CODE_REGEX = "V-[A-Z][0-9]{5}";
  /**
   * Extends the vendor code pattern with a four-character alphanumeric site suffix, e.g.
   * V-A12345-S-x9Z1.
   */
  public static final String SITE_CODE_REGEX = "V-[A-Z][0-9]{5}-S-[a-zA-Z0-9]{4}";
  public static final String PARENT_CODE_REGEX ="PV-[a-zA-Z0-9]{6}";
  public static final String DISPLAY_NAME_REG_EX="^[a-zA-Z0-9.,\\\\\\-&\\/()\\s]+$";
  public static final String ADDRESS_REGEX = "^[a-zA-Z0-9.#\\[\\](){}+_|,\\\\\\-&\\/\\s]+$";
  public static final String VENDOR_ADDRESS_CODE_REGEX = "^[a-zA-Z0-9.#\\[\\](){}+_|,\\\\\\-&\\/\\s]+$";
  public static final String VENDOR_SESSION_CREATE_PATH = "^/vendor-session/V-[A-Z][0-9]{5}$";
  public static final String CONTACT_REGEX = "\\d{10,14}";
  /**
   * Three-letter uppercase codes joined by hyphens, e.g. ABC-DEF-GHI; a single code such as ABC
   * also matches.
   */
  public static final String NODE_LIST_REGEX = "([A-Z]{3})(-[A-Z]{3})*";
  public static final String ROUTE_REGEX = "([A-Z]{3})(-[A-Z]{3})*";
  /**
   * Comma-separated pairs of hyphen-joined three-letter codes, e.g. ABC-DEF,DEF-GHI.
   */
  public static final String RELAY_REGEX = "([A-Z]{3}-[A-Z]{3})(,[A-Z]{3}-[A-Z]{3})*";
  public static final String NUMBER_STRING_REGEX = "\\d+";
  public static final String PINCODE_REGEX = "^[1-9][0-9]{5}$";
  public static final String PAN_REGEX = "[a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}";
  public static final String DL_REGEX =
      "^(([A-Z]{2}[0-9]{2})( )|([A-Z]{2}-[0-9]{2}))((19|20)[0-9][0-9])[0-9]{7}$";
  public static final String VOTER_REGEX = "^([a-zA-Z]){3}([0-9]){7}?$";
  public static final String AADHAR_REGEX = "^[0-9]{12}$";
  /**
   * Joins the four identity patterns with |, so a value passes if any one of them matches, e.g.
   * twelve digits match through the last alternative.
   */
  public static final String KYC_REGEX =
      PAN_REGEX
          + "|"
          + DL_REGEX
          + "|"
          + VOTER_REGEX
          + "|"
          + AADHAR_REGEX;
  public static final String GSTIN_REGEX = "\\d{2}[a-zA-Z]{5}\\d{4}[a-zA-Z]{1}[a-zA-Z\\d]{3,4}";
  public static final String CIN_REGEX = "^[a-zA-Z0-9]{21}$";
  public static final String TAN_REGEX = "[A-Z]{4}[0-9]{5}[A-Z]{1}";
  public static final String IFSC_REGEX = "^[A-Z]{4}[0-9]{1}[A-Z0-9]{6}$";
  public static final String EMAIL_REGEX_V2 =
      "^[a-zA-Z0-9\\.\\-_]+@[a-zA-Z0-9-]{1,61}[\\.][a-zA-Z0-9-]{1,61}(?:\\.[a-zA-Z0-9]+|)+$";
  public static final String CARD_NUMBER_REGEX = "^([A-Z0-9]{12}|[A-Z0-9]{16})$";
}
