/*
 * Carries a company's identity and tax registration fields as a serializable value bound to JSON.
 * Lombok generates the accessors, field-based equality, a builder and both constructors. Unknown
 * JSON properties are skipped instead of failing the read.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The builder needs the all-args constructor, while Jackson uses the no-args one, so both
 * constructors are declared.
 */
@Data
@Builder
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
public class CompanyDetailsDto implements Serializable {

  private static final long serialVersionUID = 6294362700529608313L;

  @JsonProperty("id")
  private Integer id;

  @JsonProperty("name")
  private String name;

  @JsonProperty("gstin")
  private String gstin;

  @JsonProperty("pan")
  private String pan;

  @JsonProperty("tan")
  private String tan;

  @JsonProperty("gtaNumber")
  private String gtaNumber;

  @JsonProperty("emailId")
  private String emailId;

  @JsonProperty("kycStatus")
  private Integer kycStatus;

  @JsonProperty("companyRegistrationType")
  private String companyRegistrationType;
}
