/*
 * Node data: id, code, coordinates, name and address fields. Lombok generates the accessors,
 * builder and constructors, and no validation is declared.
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
public class NodeDto {

  private Integer id;
  private String nodeCode;
  private Double latitude;
  private Double longitude;
  private String city;
  /**
   * pincode is a String here but a Long in NodeUpsertDto.
   */
  private String pincode;
  private String name;
  private String addressLine1;
  private String addressLine2;
  private String state;
  private String stateCode;
}
