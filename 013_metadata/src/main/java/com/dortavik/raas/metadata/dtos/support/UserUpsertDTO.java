/*
 * Name, email and phone number in a mutable holder with value equality.
 */
package com.dortavik.raas.metadata.dtos.support;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserUpsertDTO {

  private String name;
  private String email;
  private String phoneNumber;
}
