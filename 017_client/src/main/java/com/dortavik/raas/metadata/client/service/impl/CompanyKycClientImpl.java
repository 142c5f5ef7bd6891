/*
 * Sends a company's KYC reads, document-based KYC updates and order-creation validation checks to
 * the remote metadata service through TransportService. registerWebServiceUrl(webUrl, accessToken)
 * must run first, because each request method joins its path onto the stored base URL and builds
 * headers from the stored token. Each request names the user only through a userId header added by
 * getKycClientHeaders, and no company id appears in any path.
 */
package com.dortavik.raas.metadata.client.service.impl;

import com.dortavik.raas.metadata.client.service.CompanyKycClient;
import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycResponseDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class CompanyKycClientImpl implements CompanyKycClient {

  private final TransportService transportService;

  private final HeaderUtils headerUtils;

  private static final String CACHE_NAME = "api.raas.metadata";

  /**
   * Base URL with one trailing slash removed; it is null until registration.
   */
  private String webUrl;

  private String accessToken;

  private void registerWebServiceUrl(String webUrl) {
    if (webUrl.endsWith("/")) {
      webUrl = webUrl.substring(0, webUrl.length() - 1);
    }
    this.webUrl = webUrl;
    transportService.registerService(this.webUrl, "api.raas.metadata");
  }

  @Override
  public void registerWebServiceUrl(String webUrl, String accessToken) {
    registerWebServiceUrl(webUrl);
    this.accessToken = accessToken;
  }

  @Override
  public GenericResponseDto<KycResponseDto> updateKycDetailsUsingDocuments(Integer userId,
      KycVerificationUsingDocumentsRequestDto requestDto) throws TransportException {
    // This is a PUT to base/company/kyc-details/verification/documents with the documents DTO as
    // the body. The transport call takes no Protocol argument.
    String url = this.webUrl + "/" + "company/kyc-details" + "/" + "verification/documents";
    return transportService.executePutGeneric(
        url,
        requestDto,
        null,
        getKycClientHeaders(userId),
        new ParameterizedTypeReference<GenericResponseDto<KycResponseDto>>() {
        },
        this.webUrl);
  }

  @Override
  public GenericResponseDto<KycResponseDto> getKycDetails(Integer userId, boolean includeNonMandatory) throws TransportException {
    // The flag is always sent, so includeNonMandatory=false is stated outright rather than left
    // out.
    String url = this.webUrl + "/" + "company/kyc-details";
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<KycResponseDto>>() {
        },
        url,
        getKycClientParams(includeNonMandatory),
        getKycClientHeaders(userId),
        this.webUrl);
  }

  @Override
  public GenericResponseDto<Boolean> validateCompanyOrderCreation(Integer userId) throws TransportException {
    String url = this.webUrl + "/" + "company/kyc-details" + "/validate";
    // An empty map is passed instead of null for the query parameters. The reply is a Boolean
    // wrapped in GenericResponseDto.
    return transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<Boolean>> () {
        },
        url,
        Collections.emptyMap(),
        getKycClientHeaders(userId),
        this.webUrl
    );
  }

  /**
   * Always returns a new map with one entry, "true" or "false".
   */
  private Map<String, String> getKycClientParams(boolean includeNonMandatory) {
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("includeNonMandatory", Boolean.toString(includeNonMandatory));
    return paramMap;
  }

  /**
   * A null userId throws NullPointerException at toString() before any request is made.
   */
  private Map<String, String> getKycClientHeaders(Integer userId) {
    Map<String, String> headersMap = headerUtils.getAuthenticationHeaders(accessToken);
    headersMap.put("userId", userId.toString());
    return headersMap;
  }
}
