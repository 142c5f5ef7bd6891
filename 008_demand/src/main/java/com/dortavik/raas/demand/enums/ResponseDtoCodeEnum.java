/*
 * Enumerates response result codes, each pairing a numeric code with a message that the
 * constructor sets once and two getters expose. The code and the ordinal differ from
 * INTERNAL_SERVICE_DOWN onward (ordinal 3, code 5), because no constant uses 3, 4, 6 to 10, 59 or
 * 79. A lookup by code therefore has to compare getCode rather than rely on ordinal() or array
 * position. Every code in the list is distinct, so a code maps back to at most one constant.
 */
package com.dortavik.raas.demand.enums;

public enum ResponseDtoCodeEnum {

  /**
   * Code 0 is the lowest code; all other constants carry positive codes.
   */
  SUCCESS(0, "SUCCESS"),
  VALIDATION_ERROR(1, "Validation Error"),
  FAILURE(2, "Failure"),
  /**
   * Code 5 follows 2, leaving 3 and 4 unused, and the next constant jumps to 11.
   */
  INTERNAL_SERVICE_DOWN(5, "Internal Service Down"),
  USER_CREATION_FAILED(11, "User Creation Failed"),
  USER_DETAIL_FETCH_FAILED(12, "Unable to fetch user detail"),
  USER_ID_INVALID(13, "User Id Invalid"),
  COMPANY_CREATION_FAILED(14, "Company Creation Failed"),
  COMPANY_SITE_CREATION_FAILED(15, "Company Site Creation Failed"),
  COMPANY_SITE_FETCH_FAILED(16, "Company Site Fetch Failed"),
  ADD_TEAM_MEMBER_FAILED(17, "Add team member failed"),
  GET_TEAM_MEMBER_FAILED(18, "Get team member failed"),
  BRANCH_MANDATORY(19, "Branch mandatory"),
  ADD_DELIVERY_ADDRESS_FAILED(20, "Add delivery address Failed"),
  GET_DELIVERY_ADDRESS_FAILED(21, "Get Delivery address Failed"),
  UNABLE_TO_CREATE_CONSIGNOR(22, "Unable to create consignor"),
  UNABLE_TO_FETCH_CONSIGNOR(23, "Unable to fetch consignor"),
  CONSIGNOR_CODE_NAME_MANDATORY(24, "Consignor Code mandatory"),
  UNABLE_TO_CREATE_CONSIGNOR_ADDRESS(25, "Unable to create consignor address"),
  UNABLE_TO_FETCH_CONSIGNOR_ADDRESS(26, "Unable to fetch consignor address"),
  FILE_UPLOAD_ERROR(27, "File upload error"),
  UNABLE_TO_ADD_KYC_DETAILS(28, "Unable to add kyc details"),
  UNABLE_TO_FETCH_KYC_DETAILS(29, "Unable to add kyc details"),
  LOAD_VISIBILITY_USER_FETCH_DETAIL_FAILED(30, "Load visibility user fetch failed"),
  PRICE_EXPIRED(31, "Price expired"),
  COMMUNICATION_BREAKDOWN(32, "Communication Breakdown"),
  COMPANY_EXPOSURE_AMOUNT_FETCH_FAILED(33, "Company exposure amount fetch failed"),
  WALLET_BALANCE_FETCH_FAILED(34, "Wallet Balance fetch failed"),
  LOAD_INVALID(35, "Load invalid"),
  LOAD_REQUEST_DTO_EMPTY(36, "Load request dto empty"),
  NO_OF_TRUCKS_EMPTY(37, "Number of trucks empty"),
  NO_OF_TRUCKS_INVALID(38, "Number of trucks Invalid"),
  INVALID_LOAD_CREATION_REQUEST(39, "Invalid load creation Request"),
  AMOUNT_MISMATCH(40, "Amount mismatch"),
  EXPOSURE_LIMIT_BREACH(41, "Exposure Limit Breach"),
  UNABLE_TO_CREATE_ORDER(42, "Unable to create order"),
  UNABLE_TO_CANCEL_ORDER(43, "Unable to cancel order"),
  UNABLE_TO_FETCH_USER_IDS_FOR_LOAD_VISIBILITY(44, "Unable to fetch user for load visibility"),
  USER_NOT_AUTHORIZED_FOR_DEMAND(45, "User not authorized for demand"),
  ORDER_DETAILED_AMOUNT_FETCH_FAILED(46, "Order detail amount fetch failed"),
  ORDER_FEED_FETCH_FAILED(47, "Order Feed fetch failed"),
  ORDER_CHARGE_FETCH_FAILED(48, "Order charge fetch failed"),
  USER_INVALID(49, "User Invalid"),
  PAYMENT_FAILED(50, "Payment failed"),
  PAYMENT_REQUEST_INVALID(51, "Payment request Invalid"),
  INITIATE_PAYMENT_AUTHORITY_INVALID(52, "Initiate payment authority Invalid"),
  DELIVERY_NOT_ALLOWED_FOR_THIS_PLACE(53, "Delivery not allowed for this place"),
  LOADING_TIME_BEFORE_MIN_TIME(54, "Loading time before minimum time"),
  UNABLE_TO_FETCH_ORDER_DOCUMENT(55, "Unable to fetch order document"),
  UNABLE_TO_FETCH_INVOICING_DOCUMENT(56, "Unable to fetch invoicing document"),
  COULD_NOT_RETRIEVE_GSTIN_DETAILS_FOR_THE_GIVEN_GSTIN_NUMBER(57,
      "Couldn't retrive gstin details for the given number"),
  INVALID_GOOGLE_ADDRESS(58, "Invalid google address"),
  /**
   * Code 60 follows 58, and no constant uses 59.
   */
  INCORRECT_PINCODE(60, "Incorrect pincode"),
  INVALID_TAN_NUMBER(61,"Invalid Tan Number"),
  STATE_DOES_NOT_MATCH_PINCODE(62,"State does not match pincode"),
  BOTH_GSTIN_AND_PAN_ARE_NULL(63,"Both GST and PAN are null"),
  INVALID_PAN_NUMBER(64, "Invalid pan number"),
  GSTIN_COMPANY_INFO_INVALID(65, "GSTIN info invalid"),
  STALE_REQUEST(66,"Stale request"),
  MESSAGE_NOT_SENT(67,"Unable to sent OTP"),
  INVALID_GSTIN(68,"Invalid GSTIN"),
  INVALID_PAN(69,"Invalid PAN"),
  CONFIGURATION_KEY_DOES_NOT_EXIST(70, "Configuration key does not exist"),
  CONFIGURATION_KEY_ALREADY_EXIST(71, "Configuration key already exist"),
  ILLEGAL_FILE_NAME(72, "Illegal File Name"),
  INVALID_FIELD_ERROR(73, "Invalid Field Error"),
  MISSING_TRIP_DOCUMENT(74, "Missing trip document"),
  USER_PROFILE_FETCH_FAILED(75, "User profile fetch failed"),
  KYC_NOT_SUCCESS(76, "User kyc not completed"),
  TAN_UPDATE_FAILED(77, "Tan update failed"),
  CONSIGNOR_SPOC_UPDATE_FAILED(78, "Unable to update consignor spocs"),
  /**
   * Code 80 follows 78, and no constant uses 79; 83, at the end of the list, is the highest code.
   */
  KYC_DETAIL_FETCH_FAILED(80, "Unable to fetch kyc details"),
  EWAY_BILL_AUTH_FETCH_FAILED(81, "Unable to fetch eway bill auth details"),
  EWAY_BILL_LINK_FAILURE(82, "Unable to link eway bill"),
  EWAY_BILL_DELINK_FAILURE(83, "Unable to delink eway bill");;
  /**
   * Both fields are written only in the constructor and no setter exists, so each constant keeps
   * its code and message for the life of the program.
   */
  private Integer code;
  private String errorMessage;


  /**
   * Returns the boxed Integer given to the constructor. Unboxing it to an int cannot throw,
   * because every constant passes a non-null literal.
   */
  public Integer getCode() {
    return code;
  }

  /**
   * Returns the message paired with the code. It is display text with mixed capitalisation, so
   * lookups should go by the code instead.
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Enum constructors are implicitly private, so the constants above are the only instances. Each
   * passes its code and message here once, during class initialisation.
   */
  ResponseDtoCodeEnum(final Integer code, final String errorMessage) {
    this.code = code;
    this.errorMessage = errorMessage;

  }

}
