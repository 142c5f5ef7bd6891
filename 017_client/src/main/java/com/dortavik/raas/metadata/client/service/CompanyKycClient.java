/*
 * Declares the KYC calls for a company: submit documents to have KYC details extracted, read the
 * stored details, and check whether the company may create an order.
 */
package com.dortavik.raas.metadata.client.service;

import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface CompanyKycClient {

  /**
   * The argument order is token then baseUrl, the reverse of the other clients, so swapping them
   * still compiles.
   */
  void registerWebServiceUrl(String token, String baseUrl);

  /**
   * This method verifies the supplied document and gives back extracted KYC details.
   *
   * @param kycVerificationUsingDocumentsRequest DUMMY_KEY used in this dto will be the document
   *     type.
   */
  GenericResponseDto<KycResponseDto> updateKycDetailsUsingDocuments(Integer companyId,
    KycVerificationUsingDocumentsRequestDto kycVerificationUsingDocumentsRequest)
    throws TransportException;

  /**
   * The flag decides whether pending changes are folded into the returned details.
   */
  GenericResponseDto<KycResponseDto> getKycDetails(Integer companyId,
    boolean includePendingChanges) throws TransportException;

  /**
   * The Boolean answer sits inside the wrapper, so a failed call and a false result are not the
   * same thing.
   */
  GenericResponseDto<Boolean> validateCompanyOrderCreation(Integer companyId) throws TransportException;

}
