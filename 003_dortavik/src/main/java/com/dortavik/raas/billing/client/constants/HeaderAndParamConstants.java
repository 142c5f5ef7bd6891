/*
 * Holds the string names of request headers and parameters as public constants, so code can refer
 * to a key by field instead of repeating its literal. Wire values mix header case, lowercase with
 * hyphens and camelCase.
 */
package com.dortavik.raas.billing.client.constants;

public class HeaderAndParamConstants {
  public static final String PASS = "pass";
  /**
   * Field and wire names can differ: REQUEST_SOURCE is sent as s and USER_ID as uid, so search by
   * value too.
   */
  public static final String REQUEST_SOURCE = "s";
  public static final String IFSC = "ifsc";
  public static final String BANK_CODE = "bankCode";
  public static final String STATE_CODE = "stateCode";
  public static final String DISTRICT_CODE = "districtCode";
  public static final String BRANCH_CODE = "branchCode";
  public static final String CLIENT_TRANSACTION_ID = "Client-Transaction-Id";
  /**
   * This differs from the key above only by a trailing s, so a slip selects the other key without
   * any error.
   */
  public static final String CLIENT_TRANSACTION_IDS = "Client-Transaction-Ids";
  public static final String X_Razorpay_Signature = "X-Razorpay-Signature";
  public static final String X_VYOM_SIGNATURE = "X-VYOM-SIGNATURE";
  public static final String USER_ID = "uid";
  public static final String SIZE = "size";
  public static final String PAGE = "page";
  public static final String YOUR_MONEY_FLAG = "your-money-flag";
  public static final String START_TIME = "start-time";
  public static final String END_TIME = "end-time";
  public static final String PHONE_NUMBER = "phone-number";
  public static final String TRANSACTION_TYPE = "transaction-type";
  public static final String NUM_TRANSACTIONS = "num-transactions";
  public static final String AMOUNT = "amount";
  public static final String PAYMENT_ID = "payment-id";
  public static final String BOOKING_ID = "booking-id";
}
