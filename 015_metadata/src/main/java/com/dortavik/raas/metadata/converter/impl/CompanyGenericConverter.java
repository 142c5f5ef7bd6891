/*
 * Static mappers between company-related entities and request or response DTOs. The
 * entity-to-response methods read getters and fill a DTO. The request mappers build a
 * CompanySiteRequestDto either from a company creation request, which always gives a head site, or
 * from a site update request. Null handling differs by method: some return null, some return an
 * empty DTO, and the rest need a non-null argument.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.CompanyDetailsDto;
import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.UpdateCompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyDocumentAddressResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserDetailsDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanyDocumentsAddressee;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;

import java.util.Optional;

public class CompanyGenericConverter {

  /**
   * Returns null for a null company. Otherwise it copies the email and tax identifiers, with name
   * going to companyName, code to companyCode and id to companyId.
   */
  public static CompanyCreateOrUpdateResponseDto from(Company company) {
    if (company != null) {
      CompanyCreateOrUpdateResponseDto companyDetails = new CompanyCreateOrUpdateResponseDto();
      companyDetails.setEmailId(company.getEmailId());
      companyDetails.setCompanyName(company.getName());
      companyDetails.setCompanyCode(company.getCode());
      companyDetails.setCompanyId(company.getId());
      companyDetails.setGstin(company.getGstin());
      companyDetails.setPan(company.getPan());
      companyDetails.setTan(company.getTan());
      return companyDetails;
    }

    return null;
  }

  /**
   * Derives the head site of a new company from its creation request. The company name becomes the
   * site name and the type is fixed to HEAD_SITE, so the company's own GSTIN, PAN and address
   * describe that site. requestDto must be non-null.
   */
  public static CompanySiteRequestDto converterFromCompanyToCompanySite(
      CompanyRequestDto requestDto) {
    return CompanySiteRequestDto.builder()
        .name(requestDto.getCompanyName())
        .label(requestDto.getLabel())
        .gstin(requestDto.getGstin())
        .pan(requestDto.getPan())
        .type(SiteTypeEnum.HEAD_SITE)
        .address(requestDto.getAddress())
        .build();
  }

  /**
   * Unlike the creation path, this copies no GSTIN or PAN, so those fields stay unset on the
   * resulting site request.
   */
  public static CompanySiteRequestDto converterFromUpdateSiteToCompanySite(
      UpdateCompanySiteRequestDto requestDto) {
    return CompanySiteRequestDto.builder()
        .name(requestDto.getName())
        .label(requestDto.getLabel())
        .type(requestDto.getType())
        .address(requestDto.getAddress())
        .build();
  }

  /**
   * Returns null for a null company. kycStatus and the company's registration type must still be
   * non-null, because getCode and getDisplayName are called on them directly.
   */
  public static CompanyDetailsDto companyToCompanyDetailsDto(Company company, KycStatus kycStatus) {
    if (company == null) {
      return null;
    }
    return CompanyDetailsDto.builder()
        .id(company.getId())
        .name(company.getName())
        .emailId(company.getEmailId())
        .gstin(company.getGstin())
        .pan(company.getPan())
        .tan(company.getTan())
        .gtaNumber(company.getGtaNumber())
        .kycStatus(kycStatus.getCode())
        .companyRegistrationType(company.getCompanyRegistrationType().getDisplayName())
        .build();
  }

  public static CompanySiteDetailDto convertFromCompanySiteToCompanySiteResponse(
      CompanySite companySite) {
    // Always returns a DTO. When the site is null or its company has no id, the DTO is left empty
    // rather than null. A non-null site must have a non-null company, since getCompany() is
    // dereferenced in the check.
    CompanySiteDetailDto companySiteDetailDto = new CompanySiteDetailDto();
    if (companySite != null && companySite.getCompany().getId() != null) {
      companySiteDetailDto.setId(companySite.getId());
      companySiteDetailDto.setName(companySite.getName());
      companySiteDetailDto.setLabel(companySite.getLabel());
      companySiteDetailDto.setGstin(companySite.getGstin());
      companySiteDetailDto.setPan(companySite.getPan());
      companySiteDetailDto.setCompanyId(companySite.getCompany().getId());
      companySiteDetailDto.setType(companySite.getType());
      // A missing address maps to a null address DTO instead of reaching toAddressDto.
      companySiteDetailDto.setAddress(Optional.ofNullable(companySite.getAddress()).map(Address::toAddressDto).orElse(null));
    }
    return companySiteDetailDto;
  }

  public static CompanyDocumentAddressResponseDto convertEntityToResponse(
      CompanyDocumentsAddressee documentsAddressee,
      AddressDto addressDto) {

    // The address DTO comes from the caller, not from documentsAddressee.
    if (documentsAddressee != null) {
      return CompanyDocumentAddressResponseDto.builder()
          .id(documentsAddressee.getId())
          .companyId(documentsAddressee.getCompanyId())
          .addressingCriteria(documentsAddressee.getAddressingCriteria())
          .aggregationMode(documentsAddressee.getAggregationMode())
          .companySiteId(documentsAddressee.getCompanySiteId())
          .companyDocumentType(documentsAddressee.getDocumentType())
          .addressDto(addressDto)
          .build();
    }
    // A null addressee yields an empty response object, not null.
    return new CompanyDocumentAddressResponseDto();
  }

  /**
   * Copies id, name, phone number and email only. user must be non-null.
   */
  public static BaseUserDetailsDto toBaseUserDetailsDto(User user) {
    return BaseUserDetailsDto.builder()
        .id(user.getId())
        .name(user.getName())
        .phoneNumber(user.getPhoneNumber())
        .email(user.getEmail())
        .build();
  }
}
