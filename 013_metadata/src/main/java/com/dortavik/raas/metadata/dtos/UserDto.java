/*
 * Carries a user's contact, company, address and tax details, created through the Lombok builder
 * or setters.
 */
package com.dortavik.raas.metadata.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class UserDto {

  private String name;
  private String email;
  private String phoneNumber;
  private String companyName;
  private String ownerType;
  private boolean gstRegistered;

  /**
   * These fields are public, so callers may set them directly as well as through setters.
   */
  public String line1;
  public String line2;
  public String landmark;
  public String city;
  public String pincode;
  public String gstin;
  public String addressType;

  public String tdsScheme;

}
