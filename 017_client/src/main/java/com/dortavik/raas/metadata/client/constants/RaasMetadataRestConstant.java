/*
 * Shared string constants for building request paths: a document upload path, a templated
 * per-entity document path, its two placeholder names, a multipart field name, a token key name
 * and bare path segments for the company, consignor, user, vehicle and node calls.
 */
package com.dortavik.raas.metadata.client.constants;

import lombok.experimental.UtilityClass;

@UtilityClass
public class RaasMetadataRestConstant {

  /**
   * The trailing slash is part of the value, so anything appended directly follows it without an
   * added separator.
   */
  public static final String UPLOAD_DOCUMENT_URL = "/documents/";
  public static final String ENTITY_TYPE_PARAM = "entityType";
  public static final String ENTITY_ID_PARAM = "entityId";
  /**
   * The placeholder names are reused from the two constants above, so the pattern is
   * "/documents/{entityType}/{entityId}", and anything filling it must use those same names.
   */
  public static final String GET_ALL_DOCUMENTS_FOR_ENTITY =
          String.format("/documents/{%s}/{%s}", ENTITY_TYPE_PARAM, ENTITY_ID_PARAM);
  public static final String MULTIPARTFILE_INPUT = "inputFile";
  public static final String ROOT_ACCESS_TOKEN_KEY = "Service-key";


  /**
   * Unlike the document paths, these segments carry no leading slash, so whoever joins them to a
   * base URL must add the separator.
   */
  public static final String COMPANY_URL = "company";
  public static final String MEMBERS_URL = "members";
  public static final String EWAYBILL_URL = "ewaybill";
  public static final String USER_URL = "user";
  public static final String NODE_URL = "node";
  public static final String NODE_LIST = "list";
  public static final String DETAIL_URL = "detail";
  public static final String CREATE_COMPANY_URL = "create_company";
  public static final String AUTH_DETAILS = "auth-details";
  public static final String COMPANY_CREATE = "create";
  public static final String COMPANY_ID = "company_id";
  public static final String SITE = "site";
  public static final String DOCUMENT = "document-addressee";
  public static final String CONSIGNOR = "consignor";
  /**
   * This value and the next hold an internal slash, so each already spans two path segments.
   */
  public static final String CONSIGNOR_ADDRESS = "consignor/address";
  public static final String CONSIGNOR_ADDRESSES = "consignor/addresses";
  public static final String COMPANY_KYC_URL = "company/kyc-details";
  public static final String VERIFICATION_DOCUMENTS_URL = "verification/documents";
  public static final String VEHICLE = "vehicle";
  public static final String PRIMARY_PILOT_BY_VEHICLE = "getPrimaryPilotByVehicle";
  public static final String LOAD_VISIBILITY_URL = "load-visibility-user";
  public static final String DETAILS= "details";


}
