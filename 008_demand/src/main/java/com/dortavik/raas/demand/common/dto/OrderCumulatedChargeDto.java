/*
 * Pairs an order booking id with its list of base charge lines.
 */
package com.dortavik.raas.demand.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCumulatedChargeDto {

  private String orderBookingId;

  /**
   * The field is package-private, but Lombok still generates a public getter and setter, so JSON
   * binding uses them.
   */
  List<OrderChargeBaseDto> orderChargeDto;
}
