/*
 * Collects string keys for configuration lists such as supply statuses, pilot types, KYC codes,
 * Excel uploads and templates, document categories and types, and payment modes; each key's value
 * equals its constant name.
 */
package com.dortavik.raas.metadata.constants;

public class ConfigDataConstants {
  public static final String SUPPLY_DETAILS_STATUS_LIST = "SUPPLY_DETAILS_STATUS_LIST";
  public static final String PILOT_TYPE_LIST = "PILOT_TYPE_LIST";
  public static final String SUPPLY_KYC_CODE_LIST = "SUPPLY_KYC_CODE_LIST";
  public static final String SUPPLY_EXCEL_UPLOAD_LIST = "SUPPLY_EXCEL_UPLOAD_LIST";

  public static final String SUPPLY_EXCEL_TEMPLATES = "SUPPLY_EXCEL_TEMPLATES";

  public static final String DOCUMENT_OWNER_CATEGORY = "DOCUMENT_OWNER_CATEGORY";

  public static final String DOCUMENT_TYPE_OWNER = "DOCUMENT_TYPE_OWNER";
  public static final String DOCUMENT_TYPE_OWNER_ADDRESS = "DOCUMENT_TYPE_OWNER_ADDRESS";
  public static final String DOCUMENT_TYPE_OWNER_BANK = "DOCUMENT_TYPE_OWNER_BANK";
  public static final String DOCUMENT_TYPE_VEHICLE = "DOCUMENT_TYPE_VEHICLE";
  public static final String DOCUMENT_TYPE_PILOT = "DOCUMENT_TYPE_PILOT";
  public static final String PAYMENT_MODES = "PAYMENT_MODES";

  public static final String DOCUMENT_BACK_SIDE_REQUIRED = "DOCUMENT_BACK_SIDE_REQUIRED";

  /**
   * The private constructor keeps the class from being instantiated, so callers reach it only
   * through its static keys.
   */
  private ConfigDataConstants() {}
}
