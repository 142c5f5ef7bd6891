/*
 * Serializable request to add a user, with a name, an email and one UserRoleTypeEnum role type.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AddUserDto implements Serializable {

  private String name;
  private String email;
  private UserRoleTypeEnum userRoleType;
}
