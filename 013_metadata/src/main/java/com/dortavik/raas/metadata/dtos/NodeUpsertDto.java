/*
 * Node fields checked by Bean Validation when it is triggered. nodeCode, name, state and stateCode
 * must be non-blank, and the coordinates and pincode must be non-null.
 */
package com.dortavik.raas.metadata.dtos;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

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
public class NodeUpsertDto {

  @NotBlank private String nodeCode;
  @NotNull private Double latitude;
  @NotNull private Double longitude;
  private String city;
  /**
   * As a Long, a pincode written 012345 becomes 12345, losing its leading zero.
   */
  @NotNull private Long pincode;
  @NotBlank private String name;
  private String addressLine1;
  private String addressLine2;
  @NotBlank private String state;
  @NotBlank private String stateCode;
}
