/*
 * Declares the calls that read, update and delink a company's e-way bill authorization, each
 * returning the same auth response type.
 */
package com.dortavik.raas.metadata.client.service;

import com.dortavik.raas.metadata.dtos.company.EwaybillAuthRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.EwaybillAuthResponseDto;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

public interface EwayBillClient {

  /**
   * The argument order is baseUrl then token.
   */
  void registerWebServiceUrl(String baseUrl, String token);

  GenericResponseDto<EwaybillAuthResponseDto> getAuth(Integer companyId) throws TransportException;

  GenericResponseDto<EwaybillAuthResponseDto> updateAuth(Integer companyId,
    EwaybillAuthRequestDto ewaybillAuthRequestDto) throws TransportException;

  /**
   * Takes only companyId, with no request body, unlike updateAuth.
   */
  GenericResponseDto<EwaybillAuthResponseDto> delinkAuth(Integer companyId)
    throws TransportException;

}
