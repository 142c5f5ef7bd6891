/*
 * GSTIN, username and password in one mutable object, with equality over all three fields.
 */
package com.dortavik.raas.metadata.dtos.company;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EwaybillAuthRequestDto {

  private String gstin;
  private String username;
  private String password;
}
