/*
 * Mutable holder of a name, email, phone number and home node, with getters, setters and both
 * constructors.
 */
package com.dortavik.raas.metadata.dtos;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RelayPilotDto {

  private String name;
  private String email;
  private String phoneNumber;
  private String homeNode;
}
