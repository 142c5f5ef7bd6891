/*
 * User id, name, email, phone and roles as a list of integers. Unknown JSON fields are ignored on
 * read.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseUserDetailsDto {

  private Integer id;
  private String name;
  private String email;
  private String phoneNumber;
  private List<Integer> role;
}
