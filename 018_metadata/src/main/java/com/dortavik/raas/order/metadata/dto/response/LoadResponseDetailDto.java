/*
 * Wraps a list of order-create responses under the JSON key loadList; unknown incoming keys are
 * skipped on read, and Lombok supplies the accessors, builder and both constructors.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Setter
@Data
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadResponseDetailDto {

  /**
   * The field has no access modifier, so it is package-private, and code outside the package
   * reaches it through the Lombok getter and setter.
   */
  @JsonProperty("loadList")
  List<OrderCreateResponseDto> loadList;

}
