/*
 * Request body for adding a user with admin details. It adds a required phone number and a
 * required company site id to the fields inherited from AddUserDto. Jackson skips unknown JSON
 * keys instead of failing.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddUserAdminDto extends AddUserDto {

  private static final long serialVersionUID = -666186423587950229L;

  @Getter
  @NotNull(message = "COMPANY_ACCOUNT_PHONE_NUMBER_EMPTY")
  @JsonProperty("phoneNumber")
  private String phoneNumber;

  @Getter
  @NotNull(message = "COMPANY_SITE_ID_EMPTY")
  @JsonProperty("companySiteId")
  private Integer companySiteId;

  /**
   * Setters are written by hand, while the getters come from Lombok.
   */
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setCompanySiteId(Integer companySiteId) {
    this.companySiteId = companySiteId;
  }
}
