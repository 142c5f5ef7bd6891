// Stand-in for the oauth2 library's SSO (LDAP) user, as sent to and read from the SSO service.
package com.dortavik.oauth2.resource.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class LdapUser {

  private String name;
  private String firstName;
  private String lastName;
  private String ou;
  private String contactNumber;
}
