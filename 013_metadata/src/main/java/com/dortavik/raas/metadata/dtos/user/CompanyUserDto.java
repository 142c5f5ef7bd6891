/*
 * Describes a company user as JSON, with nested company and site details. Lombok supplies the
 * accessors, equals over all fields, a builder and both constructors, and unknown JSON keys are
 * ignored.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.dtos.company.CompanyDetailsDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyUserDto implements Serializable {

  private static final long serialVersionUID = 6294362700529608313L;

  @Getter
  @Setter
  @JsonProperty("id")
  private Integer id;

  @Getter
  @Setter
  @JsonProperty("companyId")
  private Integer companyId;

  @Getter
  @Setter
  @JsonProperty("userRoleTypeIds")
  private List<Integer> userRoleTypeIds;

  @Getter
  @Setter
  @JsonProperty("name")
  private String name;

  @Getter
  @Setter
  @JsonProperty("phoneNumber")
  private String phoneNumber;

  /**
   * This is a primitive, so a missing alreadyExistent key or an unset builder field reads as false
   * rather than null.
   */
  @Getter
  @Setter
  @JsonProperty("alreadyExistent")
  private boolean alreadyExistent;

  @Getter
  @Setter
  @JsonProperty("emailId")
  private String emailId;

  /**
   * Bound to the JSON key company, not the field name. The companySite field below works the same
   * way.
   */
  @Getter
  @Setter
  @JsonProperty("company")
  private CompanyDetailsDto companyDetailsDto;

  @Getter
  @Setter
  @JsonProperty("companySite")
  private CompanySiteDetailDto companySiteDetailsDto;

}
