/*
 * Bundles per-site team groupings, owner and finance-owner lists and a team member count into one
 * JSON response, ignoring unknown properties on input.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.dtos.user.BaseUserDetailsDto;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsersWithSiteDetailListResponseDto {

  @JsonProperty("usersWithSiteDetailList")
  private List<UsersWithSiteDetailDto> usersWithSiteDetailList;

  /**
   * Sent as superAdmins; the next field goes out as superFinancers.
   */
  @JsonProperty("superAdmins")
  private List<BaseUserDetailsDto> owners;

  @JsonProperty("superFinancers")
  private List<BaseUserDetailsDto> financeOwners;

  @JsonProperty("teamMemberCount")
  private Integer teamMemberCount;

  /**
   * Starts the site list empty rather than null; the owner lists and count stay null until set.
   */
  public UsersWithSiteDetailListResponseDto() {
    usersWithSiteDetailList = new ArrayList<>();
  }
}
