/*
 * Carries a supplier's vehicle, pilot and actual loading and unloading times as a Jackson
 * response, with Lombok generating the builder, accessors and both constructors.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SupplierDetailDto {

  private String vehicleNumber;
  private String pilotName;
  private String pilotContactNo;
  /**
   * Boxed Long lets an unset time stay null, so the NON_NULL rule drops it from the JSON.
   */
  private Long actualLoadingStartTime;
  private Long actualLoadingEndTime;
  private Long actualUnloadingStartTime;
  private Long actualUnloadingEndTime;
}
