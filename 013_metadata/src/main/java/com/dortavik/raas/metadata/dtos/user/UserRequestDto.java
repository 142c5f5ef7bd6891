/*
 * Pairs a phone number with a user system as a mutable request value; without equals overrides,
 * instances compare by identity.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.dortavik.raas.metadata.enums.UserSystem;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
@Setter
public class UserRequestDto {
  private String phoneNumber;
  private UserSystem userSystem;
}
