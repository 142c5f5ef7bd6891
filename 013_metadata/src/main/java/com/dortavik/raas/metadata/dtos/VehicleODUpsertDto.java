/*
 * Holds the origin, destination and vehicle number for an upsert request, each field checked by
 * bean validation; Lombok supplies accessors, equality, constructors and a builder.
 */
package com.dortavik.raas.metadata.dtos;

import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.validator.constraints.NotBlank;

@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class VehicleODUpsertDto {
  
  /**
   * Accepts one uppercase three-letter code or several joined by hyphens, so "DEL-BOM" passes but
   * "DEL-" fails.
   */
  @NotBlank
  @Pattern(regexp = "([A-Z]{3})(-[A-Z]{3})*", message = "Invalid Node List")
  private String originNodeCode;
  @NotBlank
  @Pattern(regexp = "([A-Z]{3})(-[A-Z]{3})*", message = "Invalid Node List")
  private String destinationNodeCode;
  @NotBlank
  private String vehicleNumber;

}
