/*
 * Serializable user record with contact details and an owning system, built or populated through
 * Lombok-generated accessors, builder and toString.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.UserSystem;

import java.io.Serializable;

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
public class WhatsappUserDto implements Serializable {

  private Integer userId;
  private String phoneNumber;
  private String name;
  private String email;
  private UserSystem userSystem;

}
