/*
 * Builds the company summary used for KYC from a company and its head site. The address is taken
 * from the head site rather than from the company.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.kyc.response.CompanyDetailsForKycDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.user.Address;

import java.util.Optional;

public class CompanyToCompanyDetailsForKycMapper {

  public static CompanyDetailsForKycDto from(Company company, CompanySite headSite) {
    if (company == null) {
      return null;
    }

    // A null head site and a site without an address both give a null address, so only the company
    // itself is required.
    AddressDto headSiteAddress = Optional.ofNullable(headSite)
        .map(CompanySite::getAddress)
        .map(Address::toAddressDto)
        .orElse(null);

    return CompanyDetailsForKycDto.builder()
        .id(company.getId())
        .companyType(company.getCompanyRegistrationType())
        .name(company.getName())
        .gstin(company.getGstin())
        .pan(company.getPan())
        .tan(company.getTan())
        .address(headSiteAddress)
        .build();
  }
}
