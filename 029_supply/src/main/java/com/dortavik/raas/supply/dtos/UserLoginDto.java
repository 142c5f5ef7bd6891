/*
 * Pairs one user's detail record with that user's role names as a mutable Lombok bean.
 */
package com.dortavik.raas.supply.dtos;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Set;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserLoginDto {

  private UserDetailDto userDetailDto;
  /**
   * Because this is a Set, each role name appears at most once.
   */
  private Set<String> roleSet;
}
