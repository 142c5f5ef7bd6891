/*
 * Holds short string keys used for request parameters, plus a few HTTP header names and values and
 * a default language code. It has no behaviour, only public static final String constants, and
 * several constants share one value. Code that looks a key up by its value therefore cannot tell
 * which constant name supplied it.
 */
package com.dortavik.raas.demand.demand.client;

public class ControllerConstants {

  public static final String USER_ID = "uid";

  public static final String DOCUMENT_TYPE = "documentType";

  public static final String SITE_ID = "site_id";

  public static final String INCLUDE_NON_MANDATORY = "includeNonMandatory";

  public static final String PINCODE = "pinCode";

  /**
   * Same value as ACCESS_TOKEN below, so either constant yields the key at.
   */
  public static final String USER_ACCESS_TOKEN = "at";

  /**
   * Same value as REQUEST_SOURCE, and VERSION below matches APP_VERSION, so each of these pairs
   * names a single key.
   */
  public static final String SOURCE = "s";

  public static final String VERSION = "v";
  public static final String LANGUAGE = "ln";
  public static final String ROOT_USER_NAME_KEY = "au";
  public static final String ROOT_ACCESS_TOKEN_KEY = "ap";
  public static final String CONTENT_TYPE = "Content-Type";
  public static final String ACCEPT = "Accept";
  public static final String APPLICATION_JSON = "application/json";
  public static final String DEFAULT_LANGUAGE = "en";
  public static final String ID = "id";
  public static final String ORDER_ID = "oid";

  public static final String USER = "user";

  public static final String USER_SECRET = "password";

  public static final String COMPANY_SITE_TYPE = "cst";

  public static final String ONLY_HEADSITES = "ohs";

  public static final String WITH_POCS = "wpoc";

  public static final String ACCESS_TOKEN = "at";

  public static final String REQUEST_SOURCE = "s";

  public static final String APP_VERSION = "v";

  public static final String START_LANGUAGE = "sl";

  public static final String DESTINATION_LANGUAGE = "dl";

  public static final String EMAIL_ID = "email";
  public static final String FROM_DATE_TIME = "fdt";
  public static final String TILL_DATE_TIME = "tdt";

  public static final String LAST_UPDATE = "lastUpdate";

  public static final String PHONE_NUMBER = "phonenumber";

  public static final String LIMIT = "limit";

  public static final String SOURCE_IP = "source_ip";

  /**
   * These values use snake_case, while others use camelCase or hyphens, as in nearby-place-id.
   * Each key has to be used exactly as written, not derived from its constant name.
   */
  public static final String COMPANY_ID = "company_id";
  public static final String CONSIGNOR_ID = "consignor_id";
  public static final String CONSIGNOR_ADDRESS_ID = "consignor_address_id";
  public static final String ACCOUNT_ID = "account_id";
  public static final String GSTIN = "gstin";

  public static final String NEARBY_PLACE_ID = "nearby-place-id";

}
