/*
 * Pairs one company site's details with its list of team members, serialized by Jackson and
 * ignoring unknown properties on input.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserDetailsDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsersWithSiteDetailDto {

  @JsonProperty("teamMemberList")
  private List<BaseUserDetailsDto> teamMemberList;
  /**
   * Serialized under the plural key companySiteDetails while the field name is singular, so JSON
   * clients must use that key.
   */
  @JsonProperty("companySiteDetails")
  private CompanySiteDetailDto companySiteDetail;

}
