/*
 * Declares company operations: validated addition of users to a company site, paged users by site,
 * finance users and the company for a user, and validated or active company lookups, single or in
 * bulk. Companies can be created either for a user, returning a response DTO, or directly as an
 * entity.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.UsersWithSiteDetailListResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BasicUserDetailsListDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.telrenor.athena.base.exception.ValidationException;

import java.util.List;
import java.util.Set;

public interface CompanyService {

  /**
   * The only method here that declares the checked ValidationException, so callers must handle it.
   */
  BasicUserDetailsListDto validateAndAddUser(AddUserAdminDto userDto, Integer companyId, Integer siteId) throws ValidationException;

  UsersWithSiteDetailListResponseDto getUsersBySite(Integer companyId, Integer pageId, Boolean itemGroup);

  Set<Integer> getFinanceUsersForCompany(Integer userId);

  Company getCompanyByUserId(Integer userId);

  Company validateAndGetCompany(Integer companyId);

  CompanyCreateOrUpdateResponseDto getCompanyDetails(Integer companyId);

  Company getByIdAndIsActive(Integer companyId);

  CompanyCreateOrUpdateResponseDto createCompany(Integer userId, CompanyRequestDto requestDto);

  Company createCompany(CompanyRequestDto requestDto);

  /**
   * List overload of getByIdAndIsActive that returns Company entities for many ids at once.
   */
  List<Company> getByIdAndIsActive(List<Integer> vendorIds);

  List<CompanyCreateOrUpdateResponseDto> getCompaniesDetail(List<Integer>companyIds);
}
