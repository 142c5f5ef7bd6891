/*
 * Request body with a username and email, built with the builder or set field by field.
 */
package com.dortavik.raas.metadata.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UpdateUserRequestDto {

  private String username;
  private String email;
}
