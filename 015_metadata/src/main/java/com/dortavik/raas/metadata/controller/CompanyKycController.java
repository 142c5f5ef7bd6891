/*
 * Serves a company's KYC details under /company/kyc-details for the user named in the userId
 * header. Both the document-based update and the read go to CompanyKycService, and each result is
 * wrapped in a GenericResponseDto.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycResponseDto;
import com.dortavik.raas.metadata.service.company.CompanyKycService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/company/kyc-details")
public class CompanyKycController {

  @Autowired
  private CompanyKycService companyKycService;

  @PutMapping("/verification/documents")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<KycResponseDto> updateKycDetailsUsingDocuments(
      @RequestHeader("userId") Integer userId,
      @Valid @RequestBody KycVerificationUsingDocumentsRequestDto requestDto) {
    return new GenericResponseDto<>(companyKycService.updateKycDetails(userId, requestDto));
  }

  /**
   * The empty path maps this GET to /company/kyc-details itself.
   */
  @GetMapping("")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public @ResponseBody GenericResponseDto<KycResponseDto> getKycDetails(
      @RequestHeader("userId") Integer userId,
      @RequestParam(value = "includeNonMandatory", required = false, defaultValue = "false") boolean
          includeNonMandatory) {
    // includeNonMandatory defaults to false when the query parameter is absent, so the service
    // receives false unless the caller passes true.
    return new GenericResponseDto<>(companyKycService.getKycDetails(userId, includeNonMandatory));
  }
}
