/*
 * Bundles a user with its metadata, company and company site, and derives a team-member view and
 * head-site role checks from them. toTeamMemberDto copies the user's contact fields and collects
 * the ids of the user's roles. isOwner and isFinanceOwner share one rule: the site must be present
 * and of type HEAD_SITE before the user's role is checked. Unknown JSON properties are ignored
 * when deserializing.
 */
package com.dortavik.raas.metadata.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.raas.metadata.dtos.user.BaseUserDetailsDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;
import com.dortavik.raas.metadata.entity.mysql.user.UserRole;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;

import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserWithMetaData {
  private User user;
  private UserMetadata userMetadata;
  private Company company;
  private CompanySite companySite;

  public BaseUserDetailsDto toTeamMemberDto() {
    return BaseUserDetailsDto.builder()
        .name(user.getName())
        .id(user.getId())
        .email(user.getEmail())
        .phoneNumber(user.getPhoneNumber())
        .role(
            Optional.ofNullable(user)
                .map(User::getUserRoles)
                .map(
                    userRoles ->
                        userRoles
                            .stream()
                            .map(UserRole::getUserRoleId)
                            .collect(Collectors.toList()))
                .orElse(new ArrayList<>()))
        .build();
  }

  /**
   * The && order matters: a null site returns false before the site type or the user is read, and
   * HEAD_SITE.equals(...) gives false, not an exception, for a null type. For example, a MASTER
   * user on a branch site gets false.
   */
  public boolean isOwner() {
    return companySite != null
        && SiteTypeEnum.HEAD_SITE.equals(companySite.getType())
        && user.isUserRole(UserRoleTypeEnum.MASTER);
  }

  public boolean isFinanceOwner() {
    return companySite != null
        && SiteTypeEnum.HEAD_SITE.equals(companySite.getType())
        && user.isUserRole(UserRoleTypeEnum.FINANCE);
  }
}
