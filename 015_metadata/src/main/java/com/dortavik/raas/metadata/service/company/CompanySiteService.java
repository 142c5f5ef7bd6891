/*
 * Declares company site operations: creating and updating the head site from company data, and
 * creating or updating other sites on behalf of a user. It also covers GSTIN or PAN checks, checks
 * on a user's authority before adding users, and site lookups by company, user or site id.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.UpdateCompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;

import java.util.List;
import java.util.Optional;

import org.springframework.transaction.annotation.Transactional;

public interface CompanySiteService {

  CompanySiteDetailDto createCompanyHeadSite(Integer companyId, CompanyRequestDto requestDto);

  CompanySiteDetailDto createCompanySites(Integer userId, Integer companyId,
      CompanySiteRequestDto requestDto);

  /**
   * Of the two GSTIN or PAN checks, this one returns nothing. findIfGstinOrPanExists returns a
   * flag and takes only a GSTIN string.
   */
  void validateGstinOrPan(String gstin, String pan);

  CompanySiteDetailDto updateCompanyHeadSite(Integer companyId, CompanyRequestDto requestDto);

  boolean findIfGstinOrPanExists(String gstin);

  void validateUserAuthorityForAddition(Integer userId, AddUserAdminDto userAdminDto);

  CompanySiteDetailDto getCompanySite(Integer companyId, Integer siteId);

  List<CompanySiteDetailDto> getCompanySites(Integer companyId);

  Optional<CompanySite> getHeadSiteByCompanyId(Integer companyId);

  List<CompanySite> getByUserIdAndHierarchy(Integer userId);

  CompanySite getByUserId(Integer navUserId);

  CompanySite validateAndGetCompanySiteWithAddress(Integer siteId);

  /**
   * Rollback for Exception is declared on the interface method. Where Spring applies it, checked
   * exceptions roll the transaction back as well as unchecked ones.
   */
  @Transactional(rollbackFor = Exception.class)
  CompanySiteDetailDto updateCompanySite(Integer userId, Integer companyId, Integer siteId,
      UpdateCompanySiteRequestDto requestDto);

  Optional<CompanySite> getWithAddressById(Integer companyId);

  CompanySite createCompanySite(Integer userId, CompanySiteRequestDto requestDto);
}
