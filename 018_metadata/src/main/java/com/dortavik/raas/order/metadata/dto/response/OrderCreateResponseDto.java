/*
 * Carries the result of creating an order, a booking id and a numeric status, mapped to and from
 * JSON with unknown properties ignored.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode
public class OrderCreateResponseDto implements Serializable {

  @JsonProperty("orderBookingId")
  private String orderBookingId;

  /**
   * Boxed Integer, so the status stays null when the JSON omits it.
   */
  @JsonProperty("orderStatus")
  private Integer orderStatus;
}
