/*
 * Id, name and phone with a builder; equality compares all three fields.
 */
package com.dortavik.raas.metadata.dtos.company;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignorSpocDto {

  private Integer id;
  private String name;
  private String phone;
}
