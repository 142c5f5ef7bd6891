/*
 * Serves team-member endpoints under /company, sharing that prefix with CompanyController while
 * being a separate controller bean. Listing members and adding a member both go to CompanyService,
 * with the acting user taken from the userId header and each result wrapped in a
 * GenericResponseDto.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.dtos.company.UsersWithSiteDetailListResponseDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BasicUserDetailsListDto;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.ValidationException;

import io.swagger.annotations.ApiImplicitParam;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/company")
public class CompanyUserController {

  @Autowired
  private CompanyService companyService;

  @ResponseBody
  @GetMapping(value = "/members")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public GenericResponseDto<UsersWithSiteDetailListResponseDto> getTeamMembers(
      @RequestHeader("userId") Integer userId,
      @RequestParam(value = "site_id", required = false) Integer siteId) {
    // The third argument is true exactly when a site filter is present; for example ?site_id=7
    // calls getUsersBySite(userId, 7, true), and no site_id calls getUsersBySite(userId, null,
    // false).
    if (siteId != null) {
      return new GenericResponseDto<>(companyService
          .getUsersBySite(userId, siteId, true));
    } else {
      return new GenericResponseDto<>(companyService
          .getUsersBySite(userId, null, false));
    }
  }

  @ResponseBody
  @PostMapping(value = "/{company_id}/user")
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public GenericResponseDto<BasicUserDetailsListDto> addTeamMember(
      @PathVariable(value = "company_id") Integer companyId,
      @RequestHeader("userId") Integer userId,
      @RequestBody @Valid
      AddUserAdminDto addUserAdminDto) throws ValidationException {
    // The service takes the body first, then the company id, then the acting user, unlike the
    // userId-first order used by the other controllers; a ValidationException it throws propagates
    // to the caller.
    return new GenericResponseDto<>(companyService
        .validateAndAddUser(addUserAdminDto, companyId, userId));
  }
}
