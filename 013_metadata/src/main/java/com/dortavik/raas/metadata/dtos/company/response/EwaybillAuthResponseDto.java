/*
 * Company id, GSTIN and username; unlike the request object it has no password field.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EwaybillAuthResponseDto {

  private Integer companyId;
  private String gstin;
  private String username;
}
